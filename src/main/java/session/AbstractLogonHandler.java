/*
 * Builds the handling of the reply to the session's Logon. The constructor registers the outgoing
 * Logon message in the shared context and creates a reply spec named logon$reply with the default
 * action. createResponse adds two cases to it, accepted and refused, each requiring the LOGON_SENT
 * state and telling them apart by the reply's MsgType.
 */
package session;

import dictionary.FieldNotFoundException;
import model.ConfigException;
import model.ControlMessage;
import model.MessageException;
import model.MessageField;
import model.MessageHandle;
import model.MessageSpec;
import model.ResponseBuilder;
import printer.Action;
import printer.Expression;
import printer.Values;

/** Sends the session's Logon and handles the reply: a Logon logs the session on, a Logout refuses it. */
abstract class AbstractLogonHandler extends BaseMessageHandler
{
    static final Values LOGON = Values.ofString("logon");

    private final ResponseBuilder reply;

    AbstractLogonHandler(Session session, HandlerContext context) throws MessageException, ConfigException {
        super(context);
        // Stored in the shared context rather than in this handler; passing false gives the
        // message a BodyBuffer.
        context.logonMessage = context.createOutgoing(LOGON, "", false);
        reply = context.handlers.newResponse();
        reply.addMessage(new MessageSpec("logon$reply"));
        reply.setAction(Action.DEFAULT);
    }

    @Override
    ResponseBuilder createResponse() throws MessageException, FieldNotFoundException {
        sendLogon();
        return reply;
    }

    void sendLogon() throws MessageException, FieldNotFoundException {
        // MsgType is read from the reply as a field of width one.
        Expression msgType = factory.fieldValue(new MessageField("MsgType", context.handlers.typeForWidth(1), null), true);

        ControlMessage accepted = context.createControl(LOGON, "$accepted");
        accepted.setCondition(factory.and(context.inState(Session.LOGON_SENT), factory.equal(msgType, (Expression) Session.LOGON_MSG_TYPE)));
        writeBodyExtras(false, accepted);
        reply.addCase(accepted);

        ControlMessage refused = context.createControl(LOGON, "$refused");
        refused.setCondition(factory.and(context.inState(Session.LOGON_SENT), factory.equal(msgType, (Expression) Session.LOGOUT_MSG_TYPE)));
        writeBodyExtras(true, refused);
        reply.addCase(refused);
    }

    /** What the reply to the Logon does: log on, or, when it is an error, log it and disconnect. */
    void writeBodyExtras(boolean fillingErrorMessage, MessageHandle logonMessage) throws FieldNotFoundException {
        // The refused case logs the error and disconnects, while the accepted case logs and then
        // moves the state to LOGGED_ON, in that order.
        if (fillingErrorMessage) {
            writeErrorAndDisconnect("Logon refused", logonMessage.getWriter());
        } else {
            writeInfo(logonMessage.getWriter(), "Logged on");
            logonMessage.getWriter().append(context.enterState(Session.LOGGED_ON));
        }
    }
}
