/*
 * Builds the session-level checks and responses around logon for one session message type.
 * Generated control messages reject a first message that is not a Logon, flag possibly duplicated
 * messages, and answer a bad session id with a reject followed by a logout. buildValidation
 * combines these checks with the parent's, and each check method also registers its control
 * message in checks as a side effect. handleLogon emits a logged-on message whose body a subclass
 * writes, and when gap recovery is on it also schedules a resend request. Logouts go through
 * sendLogout, which suppresses them once the session has entered LOGOUT_SENT.
 */
package session;

import dictionary.FieldNotFoundException;
import dictionary.FieldTag;
import model.BodyBuffer;
import model.ControlMessage;
import model.MessageException;
import model.MessageField;
import model.MessageHandle;
import model.OutgoingMessage;
import model.PendingMessage;
import model.ResponseBuilder;
import printer.Action;
import printer.Expression;
import printer.ExpressionList;
import printer.FieldValue;
import printer.Values;
import types.DataType;

abstract class AbstractLogonValidator extends AbstractHandler
{
    final Session session;

    /**
     * Schema value for PossDupFlag, declared in the constructor with a type chosen from the tag's
     * width; checkPossDup compares it with Session.YES.
     */
    final FieldValue possDupFlag;

    /**
     * Schema value for OrigSendingTime; it is converted to a timestamp and compared with
     * SendingTime when the OrigSendingTime check is enabled.
     */
    final FieldValue origSendingTime;

    AbstractLogonValidator(Session session, Values logicalSessionType, HandlerContext context) throws MessageException
    {
        super(session, logicalSessionType, context);
        this.session = session;

        MessageField possDupField = schema.declareField("PossDupFlag", session.typeForWidth(FieldTag.POSS_DUP_FLAG.width()));
        possDupFlag = factory.fieldValue(possDupField, true);

        MessageField origSendingTimeField = schema.declareField("OrigSendingTime", session.typeForWidth(FieldTag.ORIG_SENDING_TIME.width()));
        origSendingTime = factory.fieldValue(origSendingTimeField, true);
    }

    void addSenderCheck(ControlMessage check) {
        // Narrows an existing check so it fires only when the sequence number equals the expected
        // one, keeping the check's earlier condition as the other half of the conjunction.
        check.setCondition(factory.and(factory.equal(seqNumValue, context.expectedSeqNum), check.getCondition()));
    }

    protected abstract MessageHandle createMessage(String name, boolean isNull) throws MessageException;

    @Override
    void rejectBadSession(ControlMessage badSessionMessage) throws MessageException, FieldNotFoundException
    {
        // Both responses share one trigger, so a bad session id yields a COMPID_PROBLEM reject
        // followed by a logout.
        OutgoingMessage reject = context.createOutgoing(sessionType, "$badSessionId$reject", true);
        reject.addTrigger(badSessionMessage);
        sendReject(reject, RejectReason.COMPID_PROBLEM, null, false);

        PendingMessage logout = context.createPending(sessionType, "$badSessionId$logout", true);
        logout.addTrigger(badSessionMessage);
        sendLogout(logout, null, null);
    }

    @Override
    Expression buildValidation() throws MessageException, FieldNotFoundException {
        // Java evaluates the array left to right, so the first-message and PossDup control
        // messages are added to checks before the parent's validation is built; the result matches
        // if any part matches.
        return factory.anyOf(new Expression[] { checkFirstMessage(), checkPossDup(), super.buildValidation() });
    }

    @Override
    void handleLogon(ControlMessage send) throws MessageException, FieldNotFoundException
    {
        MessageHandle loggedOn = createMessage("$loggedOn", false);
        loggedOn.addTrigger(send);
        writeBody(loggedOn);

        if (context.sessionContext.recoversGaps()) {

            addSenderCheck(send);

            // Request a resend of the messages missed around the logon

            Expression range = factory.or(factory.exceeds(context.resendFrom, factory.zero(context.seqNumType)), factory.exceeds(context.resendTo, factory.zero(context.seqNumType)));

            // Fires only if resendFrom or resendTo is above zero, that is, when there is a range
            // to ask for.
            PendingMessage request = context.createPending(sessionType, "$resendRequest", false);
            request.setCondition(range);
            request.addTrigger(send);

            ExpressionList secondMessageBuilder = new ExpressionList();

            // When the sequence number differs from resendTo the first branch runs and stops.
            // Otherwise a second request is built in secondMessageBuilder only if resendCount is
            // positive and differs from the sequence number; in every other case processing stops.
            request.getWriter().append(factory.ifElse(factory.notEqual(seqNumValue, context.resendTo),
                new ExpressionList(
                    factory.and(
                        context.resendFrom,
                        factory.assign(
                            context.resendTo,
                            factory.plus(context.resendCount, factory.zero(context.seqNumType))
                        )
                    ),
                    factory.stop()
                ),
                factory.ifElse(
                    factory.and(
                        factory.greaterThan(context.resendCount, factory.zero(context.seqNumType)),
                        factory.notEqual(seqNumValue, context.resendCount)
                    ),
                    secondMessageBuilder,
                    new ExpressionList(factory.stop())
                )
            ));

            // Also assigns nextSeqNum the received sequence number plus one, so a Logon with
            // sequence number 7 leaves nextSeqNum at 8.
            sendResendRequest(request, secondMessageBuilder, factory.assign(context.nextSeqNum, factory.plus(seqNumValue, factory.one(context.seqNumType))), context.resendTo);
        }
    }

    abstract void writeBody(MessageHandle m) throws FieldNotFoundException;

    void sendLogout(PendingMessage logout, Values errorText, SessionStatusHolder statusHolder) throws FieldNotFoundException
    {
        // The guard makes repeated logouts no-ops, because fillMessage enters LOGOUT_SENT after
        // writing the body.
        logout.setCondition(factory.not(context.inState(Session.LOGOUT_SENT)));
        super.fillMessage(logout, logout.getWriter(), errorText, statusHolder);
    }

    Expression checkFirstMessage() throws MessageException {

        // The returned condition is the one the control message uses, so buildValidation matches
        // exactly when this disconnect would fire.
        Expression isNotLogon = factory.not(context.logonReceived());
        ControlMessage notLoggedOn = context.createControl(sessionType, "$notLoggedOn");
        notLoggedOn.setCondition(isNotLogon);

        writeErrorAndDisconnect("First message is not a Logon", notLoggedOn.getWriter());

        checks.add(notLoggedOn);
        return isNotLogon;
    }

    private Expression checkPossDup() throws MessageException, FieldNotFoundException {

        assert(!sessionType.equals(Session.DEFAULT_MSG_TYPE));

        // This message is "possibly duplicated" if it was resent..

        ControlMessage possDup = context.createControl(sessionType, "$possDup");
        Expression possDupExpr = factory.equal(possDupFlag, Session.YES);
        // Fires for PossDupFlag=Y with a sequence number at or below the expected one. With 10
        // expected, 9 or 10 match but 11 does not.
        possDup.setCondition(factory.and(possDupExpr, factory.or(factory.equal(seqNumValue, context.expectedSeqNum), factory.lessThan(seqNumValue, context.expectedSeqNum))));
        checks.add(possDup);

        Expression origSendingTimeLater = factory.greaterThan(factory.convert(origSendingTime, DataType.TIMESTAMP, false, context.timestampOptions), factory.convert(sendingTime, DataType.TIMESTAMP, false, context.timestampOptions));

        ControlMessage accuracyProblem = null;
        if (context.sessionContext.checksOrigSendingTime()) {
            ResponseBuilder rb = context.handlers.newResponse();
            rb.addMessage(possDup);
            rb.setAction(Action.DEFAULT);

            accuracyProblem = context.createControl(sessionType, "$possDup$sendingTimeAccuracyProblem");
            accuracyProblem.setCondition(factory.and(factory.isPresent(origSendingTime), origSendingTimeLater));
            rb.addCase(accuracyProblem);

            ControlMessage withoutOrigSendingTime = context.createControl(sessionType,  "$possDup$withoutOrigSendingTime");
            withoutOrigSendingTime.setCondition(factory.isAbsent(origSendingTime));
            rb.addCase(withoutOrigSendingTime);

            // A missing OrigSendingTime is answered with a REQUIRED_TAG_MISSING reject carrying
            // the standard text.
            sendReject(withoutOrigSendingTime, RejectReason.REQUIRED_TAG_MISSING, Session.ORIG_SENDING_TIME_TEXT, true);
        } else {
            // Without the check, a possible duplicate is neither rejected nor logged out.
            return possDupExpr;
        }

        // An OrigSendingTime later than SendingTime gets both a SENDINGTIME_ACCURACY_PROBLEM
        // reject and a logout, each with its own fresh body buffer.
        OutgoingMessage reject = context.createOutgoing(sessionType, "$possDup$sendingTimeAccuracyProblem$reject", true);
        reject.setBody(new BodyBuffer());
        reject.addTrigger(accuracyProblem);
        sendReject(reject, RejectReason.SENDINGTIME_ACCURACY_PROBLEM, null, true);

        PendingMessage logout = context.createPending(sessionType, "$possDup$sendingTimeAccuracyProblem$logout", true);
        logout.setBody(new BodyBuffer());
        logout.addTrigger(accuracyProblem);
        sendLogout(logout, null, null);

        return possDupExpr;
    }
}
