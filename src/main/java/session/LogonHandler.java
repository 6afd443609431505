/*
 * Writes and sends the Logon message for this session and counts attempts in a byte-sized
 * variable. sendLogon writes the Logon before the parent's sendLogon runs. The written message
 * increments the counter and enters LOGON_SENT, while writeBodyExtras appends a reset of the
 * counter to zero into whatever logon message the parent fills.
 */
package session;

import dictionary.FieldNotFoundException;
import dictionary.Version;
import model.ConfigException;
import model.MessageException;
import model.MessageHandle;
import printer.Values;
import printer.Variable;
import settings.Credentials;

class LogonHandler extends AbstractLogonHandler
{
    final Variable logonAttempts;

    LogonHandler(Session session, HandlerContext context) throws MessageException, ConfigException
    {
        super(session, context);
        logonAttempts = context.declareVariable("$logonAttempts", context.byteType, null);
    }

    @Override
    void sendLogon() throws MessageException, FieldNotFoundException {
        writeLogon(context.logonMessage);
        super.sendLogon();
    }

    @Override
    void writeBodyExtras(boolean fillingErrorMessage, MessageHandle logonMessage) throws FieldNotFoundException {
        super.writeBodyExtras(fillingErrorMessage, logonMessage);
        logonMessage.getWriter().append(factory.assign(logonAttempts, factory.zero(context.byteType)));
    }

    private void writeLogon(MessageHandle m) throws FieldNotFoundException
    {
        HeaderBuilder headerBuilder = context.createHeaderBuilder(Session.LOGON_MSG_TYPE);

        headerBuilder.set("EncryptMethod", EncryptMethod.NONE_OTHER.value);
        // The setting is in milliseconds and the field in seconds, using integer division: 30000
        // gives 30 and 1500 gives 1.
        headerBuilder.set("HeartBtInt", Values.ofInt(context.settings.getHeartbeatInterval() / 1000));

        switch (context.settings.getResetMode()) {
        case ALWAYS: {
            // In ALWAYS mode the flag is computed at run time. It is Y only when both the expected
            // and the next sequence numbers are still at the first sequence number; otherwise it
            // is N.
            Variable v = factory.newVariable(Session.FLAG_TYPE, true);
            m.getWriter().append(factory.assign(v, factory.select(factory.and(factory.equal(context.expectedSeqNum, Session.FIRST_SEQ_NUM),
                                  factory.equal(context.nextSeqNum, Session.FIRST_SEQ_NUM)), Session.YES, Session.NO)));
            headerBuilder.set("ResetSeqNumFlag", v);
            break;
        }
        default:
            break;
        }

        m.getWriter().append(context.logonActions());

        if (context.sessionContext.sendsNextExpectedSeqNum()) {
            headerBuilder.set("NextExpectedMsgSeqNum", context.expectedSeqNum);
        }

        // Username and Password are sent only for FIX 4.3 or later, and each only when it is
        // configured and non-null.
        if (context.settings.getVersion().atLeast(Version.FIX43)) {
            Credentials creds = context.settings.getCredentials();
            if (creds != null) {
                String username = creds.getUsername();
                if (username != null) {
                    headerBuilder.set("Username", Values.ofString(username));
                }
                String password = creds.getPassword();
                if (password != null) {
                    headerBuilder.set("Password", Values.ofString(password));
                }
            }
        }

        writeBodyOf(headerBuilder, m);
        // The counter is incremented after the body is written and before the state change, so
        // each Logon sent this way counts as one attempt.
        m.getWriter().append(context.increment(logonAttempts));

        m.getWriter().append(context.enterState(Session.LOGON_SENT));

        context.send(m);
    }
}
