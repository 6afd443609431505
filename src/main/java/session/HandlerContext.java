/*
 * Holds what a session's handlers share and gives them building blocks. The constructor declares
 * the state variables and records a FieldDeclaration with an initial value for each in
 * declarations. The create methods name each message by prefixing the session type's text and
 * register it with the Session. The remaining methods build expressions over those variables with
 * the single shared factory.
 */
package session;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import config.SessionContext;
import diagnostics.ErrorReporter;
import dictionary.FieldDefinitions;
import dictionary.FieldNotFoundException;
import layout.Layout;
import model.BodyBuffer;
import model.ControlMessage;
import model.MessageException;
import model.MessageField;
import model.MessageHandle;
import model.OutgoingMessage;
import model.PendingMessage;
import printer.Expression;
import printer.ExpressionFactory;
import printer.ExpressionWriter;
import printer.FieldDeclaration;
import printer.Statement;
import printer.StringLiteral;
import printer.Values;
import printer.Variable;
import printer.VariableAssignment;
import settings.SessionSettings;
import types.DataType;

/** What the handlers of a session share: its configuration, state variables, factory and generated messages. */
class HandlerContext {
    final ExpressionFactory factory = new ExpressionFactory();
    final Session handlers;
    final SessionContext sessionContext;
    final SessionSettings settings;
    final FieldDefinitions fieldDefinitions;
    final ErrorReporter reporter;
    final Layout layout = new Layout(1, 1, 0, 0);
    final DataType byteType = DataType.UINT08;
    final DataType seqNumType = DataType.UINT32;
    final Values disconnectReason = Values.ofString("session error");
    final Values timestampOptions = Values.ofString("yyyyMMdd-HH:mm:ss.SSS");
    final List<Statement> declarations = new ArrayList<>();
    /**
     * Each of these is set once in the constructor through declareVariable, which also records its
     * declaration.
     */
    final Variable state, expectedSeqNum, nextSeqNum, resendFrom, resendTo, resendCount;
    MessageHandle logonMessage;

    HandlerContext(Session session, SessionContext config, ErrorReporter reporter) {
        handlers = session;
        sessionContext = config;
        settings = config.getSettings();
        fieldDefinitions = config.getDictionary();
        this.reporter = reporter;
        // The state starts at DISCONNECTED, both sequence counters at FIRST_SEQ_NUM, and the three
        // resend variables at zero of the sequence number type.
        state = declareVariable("$state", byteType, Values.ofInt(Session.DISCONNECTED));
        expectedSeqNum = declareVariable("$expectedSeqNum", seqNumType, Session.FIRST_SEQ_NUM);
        nextSeqNum = declareVariable("$nextSeqNum", seqNumType, Session.FIRST_SEQ_NUM);
        resendFrom = declareVariable("$resendFrom", seqNumType, factory.zero(seqNumType));
        resendTo = declareVariable("$resendTo", seqNumType, factory.zero(seqNumType));
        resendCount = declareVariable("$resendCount", seqNumType, factory.zero(seqNumType));
    }

    Variable declareVariable(String name, DataType type, Expression init) {
        Variable v = new Variable(name, type);
        // Declarations are kept in the order the variables are declared.
        declarations.add(new FieldDeclaration(type, new VariableAssignment(v, init)));
        return v;
    }

    static String nameOf(Values sessionType) {
        // Throws ClassCastException when the value is not a StringLiteral, such as a NumberLiteral
        // from Values.ofInt.
        return ((StringLiteral) sessionType).getText();
    }

    OutgoingMessage createOutgoing(Values sessionType, String name, boolean isNull) throws MessageException {
        // The name is the type's text plus the suffix, e.g. logon and $accepted give
        // logon$accepted; isNull true leaves the message without a BodyBuffer.
        return handlers.add(new OutgoingMessage(nameOf(sessionType) + name, isNull ? null : new BodyBuffer()));
    }

    PendingMessage createPending(Values sessionType, String name, boolean isNull) throws MessageException {
        return handlers.add(new PendingMessage(nameOf(sessionType) + name, isNull ? null : new BodyBuffer()));
    }

    ControlMessage createControl(Values sessionType, String name) throws MessageException {
        return handlers.add(new ControlMessage(nameOf(sessionType) + name));
    }

    HeaderBuilder createHeaderBuilder(Expression msgType) {
        return new HeaderBuilder(msgType);
    }

    /** Writes the fields of the header builder into the message m: out.Field = value; each must be known. */
    void writeMessage(HeaderBuilder header, MessageHandle m, ExpressionWriter w) throws FieldNotFoundException {
        for (Map.Entry<String, Expression> e : header.fields.entrySet()) {
            // An unknown name makes byName throw FieldNotFoundException, which ends the loop with
            // the earlier fields already written.
            String name = fieldDefinitions.byName(e.getKey()).getName();
            // Each field takes its type from the value assigned to it.
            MessageField field = new MessageField(name, e.getValue().getType(), null);
            w.append(factory.assign(factory.member(factory.reference(m, false), field), e.getValue()));
        }
    }

    boolean supportsSessionStatus() {
        try {
            // An unknown field counts as unsupported: the exception is caught here rather than
            // passed on.
            return fieldDefinitions.byName("SessionStatus") != null;
        } catch (FieldNotFoundException e) {
            return false;
        }
    }

    Expression enterState(int s) {
        return factory.assign(state, Values.ofInt(s));
    }

    Expression inState(int s) {
        return factory.equal(state, Values.ofInt(s));
    }

    Expression logonReceived() {
        return inState(Session.LOGGED_ON);
    }

    Expression increment(Variable v) {
        // Builds v = v + 1, using a one of v's own type.
        return factory.assign(v, factory.plus(v, factory.one(v.getType())));
    }

    /** Run when the Logon is sent: the heartbeat starts. */
    Expression logonActions() {
        // Integer division by 1000, e.g. a configured 30000 gives 30 and 999 gives 0.
        return factory.call("startHeartbeat", Values.ofInt(settings.getHeartbeatInterval() / 1000));
    }

    /** Run when a message has been handled: the next one is expected. */
    Expression messageActions() {
        return increment(expectedSeqNum);
    }

    void send(MessageHandle m) {
        m.getWriter().append(factory.call("send"));
        // The nextSeqNum increment is appended after the send call in the message's writer.
        m.getWriter().append(increment(nextSeqNum));
    }

    Values flagsFor(Object format) {
        // A null format gives null; anything else becomes a string constant built from its
        // toString.
        return format == null ? null : Values.ofString(format.toString());
    }
}
