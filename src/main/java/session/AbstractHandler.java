/*
 * Builds the response to one logical type of incoming message. The constructor names the spec
 * after the session type and declares the MsgSeqNum and SendingTime fields. createResponse first
 * calls buildValidation, which creates the check cases, then creates a $send case that applies
 * only when none of them match. Subclasses supply rejectBadSession and handleLogon. sendReject and
 * sendResendRequest are helpers that fill a HeaderBuilder and write its fields into a given
 * message.
 */
package session;

import java.util.ArrayList;
import java.util.List;

import dictionary.FieldNotFoundException;
import dictionary.FieldTag;
import model.ControlMessage;
import model.MessageException;
import model.MessageField;
import model.MessageHandle;
import model.MessageSpec;
import model.PendingMessage;
import model.ResponseBuilder;
import printer.Action;
import printer.Expression;
import printer.ExpressionList;
import printer.ExpressionWriter;
import printer.Values;
import settings.DefaultValue;
import types.DataType;

/**
 * Handles the incoming messages of one logical type: validates them (each failed check is a case of the
 * response), then handles the message of a logged-on session.
 */
abstract class AbstractHandler extends BaseMessageHandler
{
    /** The fields of the incoming message that the logic reads. */
    static class Schema extends MessageSpec {
        Schema(String name) {
            super(name);
        }

        /**
         * Appends the new field to the spec's field list and returns it, so callers can build
         * field-value expressions from it.
         */
        MessageField declareField(String name, DataType type) {
            MessageField f = new MessageField(name, type, null);
            fields.add(f);
            return f;
        }

        boolean hasField(String name) {
            return findField(name) != null;
        }

        MessageField getField(String name) {
            // The cast assumes findField returns a MessageField; the result is null when the name
            // was never declared.
            return (MessageField) findField(name);
        }
    }

    final Values sessionType;
    final Schema schema;
    final Expression seqNumValue;
    final Expression sendingTime;
    final List<ControlMessage> checks = new ArrayList<>();

    AbstractHandler(Session session, Values logicalSessionType, HandlerContext context) throws MessageException {
        super(context);
        sessionType = logicalSessionType;
        // nameOf casts the session type to StringLiteral, so it must come from Values.ofString or
        // construction fails with ClassCastException.
        schema = new Schema(HandlerContext.nameOf(logicalSessionType));
        // Both header fields are declared here, before any field that differs adds during
        // validation.
        seqNumValue = factory.fieldValue(schema.declareField("MsgSeqNum", context.seqNumType), true);
        sendingTime = factory.fieldValue(schema.declareField("SendingTime", session.typeForWidth(21)), true);
    }

    abstract void rejectBadSession(ControlMessage badSessionMessage) throws MessageException, FieldNotFoundException;

    abstract void handleLogon(ControlMessage send) throws MessageException, FieldNotFoundException;

    @Override
    ResponseBuilder createResponse() throws MessageException, FieldNotFoundException {
        // Must run before $send is built: it fills checks and returns the combined condition that
        // $send negates.
        Expression invalid = buildValidation();
        ControlMessage send = context.createControl(sessionType, "$send");
        send.setCondition(factory.not(invalid));
        handleLogon(send);

        ResponseBuilder rb = context.handlers.newResponse();
        rb.addMessage(schema);
        // Check cases are added before $send, in the order buildValidation created them: bad
        // session ID first, then MsgSeqNum too low.
        checks.forEach(rb::addCase);
        rb.addCase(send);
        rb.setAction(Action.DEFAULT);
        return rb;
    }

    /** A bad session ID (CompIDs other than the configured ones) and a MsgSeqNum lower than expected. */
    Expression buildValidation() throws MessageException, FieldNotFoundException {
        // differs returns null when the configured value is missing; when anyOf yields null, no
        // bad-session case or reject is created.
        Expression badId = factory.anyOf(new Expression[] { differs("SenderCompID", "TargetCompID"), differs("TargetCompID", "SenderCompID") });
        if (badId != null) {
            ControlMessage badSession = context.createControl(sessionType, "$badSessionId");
            badSession.setCondition(badId);
            writeError(badSession.getWriter(), "Bad session ID");
            checks.add(badSession);
            // The subclass adds its reaction after the shared error text has been written into the
            // case.
            rejectBadSession(badSession);
        }

        // For example, with $expectedSeqNum at 5, an incoming MsgSeqNum of 3 matches this case,
        // while 5 or 7 does not.
        Expression tooLow = factory.lessThan(seqNumValue, context.expectedSeqNum);
        ControlMessage seqTooLow = context.createControl(sessionType, "$seqNumTooLow");
        seqTooLow.setCondition(tooLow);
        checks.add(seqTooLow);
        // A pending logout triggered by the too-low case and held back once a Logout has been
        // sent; passing true gives it no BodyBuffer.
        PendingMessage logout = context.createPending(sessionType, "$seqNumTooLow$logout", true);
        logout.addTrigger(seqTooLow);
        logout.setCondition(factory.not(context.inState(Session.LOGOUT_SENT)));
        fillMessage(logout, logout.getWriter(), Values.ofString("MsgSeqNum too low"), new SessionStatusHolder(Values.ofInt(9)));
        // The same two conditions that created the check cases, so $send is excluded whenever
        // either matches; badId may be null here.
        return factory.anyOf(new Expression[] { badId, tooLow });
    }

    /** in.field != the configured value of the other side's field, or null if none is configured. */
    private Expression differs(String field, String configured) throws FieldNotFoundException {
        // Compares each side's field with the configured value of the other one, so SenderCompID
        // is checked against the configured TargetCompID and the other way round.
        DefaultValue d = context.settings.getDefaults().find(configured);
        if (d == null) {
            return null;
        }
        String value = d.getValue().toString();
        // The field's type is sized to the configured value, e.g. a six-character value gives
        // typeForWidth(6); byName throws FieldNotFoundException for an unknown field name.
        MessageField f = schema.declareField(context.fieldDefinitions.byName(field).getName(), context.handlers.typeForWidth(value.length()));
        return factory.notEqual(factory.fieldValue(f, true), Values.ofString(value));
    }

    /** A Reject of the incoming message, written into m. */
    void sendReject(MessageHandle m, RejectReason reason, Values text, boolean refOrigSendingTime) throws FieldNotFoundException {
        HeaderBuilder h = context.createHeaderBuilder((Expression) Session.REJECT_MSG_TYPE);
        h.set("RefSeqNum", seqNumValue);
        if (refOrigSendingTime) {
            // RefTagID is set only when the caller asks for the OrigSendingTime tag to be
            // referenced.
            h.set("RefTagID", Values.ofInt(FieldTag.ORIG_SENDING_TIME.tag()));
        }
        h.set("SessionRejectReason", reason.value);
        // Text is optional and left out of the message when null.
        if (text != null) {
            h.set("Text", text);
        }
        writeBodyOf(h, m);
    }

    /**
     * A ResendRequest from resendFrom to resendTo, written into the request; a second one, from resendCount on,
     * into secondMessageBuilder; then the update of the next sequence number.
     */
    void sendResendRequest(PendingMessage request, ExpressionList secondMessageBuilder, Expression nextSeqNumUpdate, Expression resendTo) throws FieldNotFoundException {
        HeaderBuilder first = context.createHeaderBuilder((Expression) Session.RESEND_REQUEST_MSG_TYPE);
        // The first request covers resendFrom to resendTo and is written into the request itself.
        first.set("BeginSeqNo", context.resendFrom);
        first.set("EndSeqNo", resendTo);
        writeBodyOf(first, request);

        HeaderBuilder second = context.createHeaderBuilder((Expression) Session.RESEND_REQUEST_MSG_TYPE);
        second.set("BeginSeqNo", context.resendCount);
        second.set("EndSeqNo", factory.zero(context.seqNumType));
        // The second request goes into a separate writer, and its expressions are moved into
        // secondMessageBuilder instead of the request's writer.
        ExpressionWriter w = new ExpressionWriter();
        writeBodyTo(second, request, w);
        secondMessageBuilder.getElements().addAll(w.getExpressions());

        // The sequence number update is appended last, after the first request's fields.
        request.getWriter().append(nextSeqNumUpdate);
    }
}
