package session;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import config.SessionContext;
import diagnostics.ErrorReporter;
import dictionary.FieldNotFoundException;
import model.ConfigException;
import model.ControlMessage;
import model.Message;
import model.MessageException;
import model.MessageGroup;
import model.MessageHandle;
import model.MessageScope;
import model.OutgoingMessage;
import model.ResponseBuilder;
import printer.Block;
import printer.Expression;
import printer.ExpressionWriter;
import printer.FieldDeclaration;
import printer.FieldExpression;
import printer.IfStatement;
import printer.LabeledStatement;
import printer.Statement;
import printer.StatementExpression;
import printer.Values;
import printer.Variable;
import types.ArrayType;
import types.DataType;
import types.StringType;

/**
 * A FIX session: creates the handlers its configuration needs, and hands back the logic they generate as
 * printable trees. Each message of that logic is a labelled block (an if where it has a condition) holding its
 * actions, the messages it triggers and its responses; a response is an if/else chain of its cases, ending in
 * its action.
 */
public class Session {
    static final Values LOGON_MSG_TYPE = Values.ofString("A");
    static final Values LOGOUT_MSG_TYPE = Values.ofString("5");
    static final Values REJECT_MSG_TYPE = Values.ofString("3");
    static final Values RESEND_REQUEST_MSG_TYPE = Values.ofString("2");
    /** Logical types: incoming application messages, and any other. */
    static final Values REQUEST_MSG_TYPE = Values.ofString("request");
    static final Values DEFAULT_MSG_TYPE = Values.ofString("default");

    static final Values YES = Values.ofString("Y");
    static final Values NO = Values.ofString("N");
    static final Values FIRST_SEQ_NUM = Values.ofInt(1);
    static final DataType FLAG_TYPE = DataType.CHARACTER;
    static final Values ORIG_SENDING_TIME_TEXT = Values.ofString("OrigSendingTime is required with PossDupFlag=Y");

    static final int DISCONNECTED = 0, LOGON_SENT = 1, LOGGED_ON = 2, LOGOUT_SENT = 3;

    private final HandlerContext context;
    private final Set<MessageGroup> groups = new LinkedHashSet<>();
    private final List<MessageHandle> handles = new ArrayList<>();
    private final List<ResponseBuilder> responses = new ArrayList<>();

    public Session(SessionContext config, ErrorReporter reporter) {
        context = new HandlerContext(this, config, reporter);
    }

    /** Asks for the handling of a repeating group: its fields are copied into an outgoing message. */
    public void registerGroup(MessageGroup group) {
        groups.add(group);
    }

    /**
     * Creates the handlers (logon, message requests, one for each registered group), encodes the outgoing
     * messages (their raw text is set on them) and returns the logic: the state variables, then the messages.
     */
    public List<Statement> generate(Message... outgoing) throws MessageException, ConfigException, FieldNotFoundException {
        List<BaseMessageHandler> handlers = new ArrayList<>();
        handlers.add(new LogonHandler(this, context));
        handlers.add(new MessageRequestHandler(this, context));
        for (MessageGroup group : new ArrayList<>(groups)) {
            handlers.add(new RepeatingGroupHandler(this, group, context));
        }
        for (BaseMessageHandler h : handlers) {
            h.createResponse();
        }
        for (Message m : outgoing) {
            new MessageEncoder(m, context.reporter).encode(context);
        }

        List<Statement> logic = new ArrayList<>(context.declarations);
        for (MessageHandle h : handles) {
            if (h.getTriggers().isEmpty() && responses.stream().noneMatch(r -> r.getCases().contains(h))) {
                logic.add(statement(h, true));
            }
        }
        for (ResponseBuilder r : responses) {
            if (r.getMessages().stream().noneMatch(handles::contains)) {
                LabeledStatement s = (LabeledStatement) chain(r);
                s.setLabel(r.getMessages().get(0).getName());
                logic.add(s);
            }
        }
        return logic;
    }

    /** The type that holds the text of a field of that many characters. */
    DataType typeForWidth(int width) {
        return StringType.of(width);
    }

    /** A collection as an array of its bytes: characters as received, or bytes as written. */
    DataType collectionType(DataType type, boolean received) {
        return new ArrayType(received ? DataType.CHARACTER : DataType.UINT08, type.getWidth());
    }

    <T extends MessageHandle> T add(T handle) throws MessageException {
        MessageScope.checkNew(handles, handle);
        handles.add(handle);
        return handle;
    }

    ResponseBuilder newResponse() {
        ResponseBuilder r = new ResponseBuilder();
        responses.add(r);
        return r;
    }

    void bindGroup(MessageGroup group, OutgoingMessage m) {
        m.setSpec(group);
    }

    OutgoingMessage createOutput(String name, ControlMessage trigger, Expression condition) throws MessageException {
        OutgoingMessage m = add(new OutgoingMessage(name, null));
        if (trigger != null) {
            m.addTrigger(trigger);
        }
        m.setCondition(condition);
        return m;
    }

    private LabeledStatement statement(MessageHandle h, boolean guarded) {
        List<Statement> body = new ArrayList<>();
        for (FieldExpression f : h.getFields()) {
            body.add(new FieldDeclaration(f.getType(), new Variable(f.getName(), f.getType())));
        }
        body.addAll(ExpressionWriter.statements(h.getWriter().getExpressions()));
        if (h.getBody() != null) {
            body.addAll(ExpressionWriter.statements(h.getBody().getExpressions()));
        }
        for (MessageHandle t : handles) {
            if (t.getTriggers().contains(h)) {
                body.add(statement(t, true));
            }
        }
        for (ResponseBuilder r : responses) {
            if (r.getMessages().contains(h)) {
                body.add(chain(r));
            }
        }
        Block block = new Block(body.toArray(new Statement[0]));
        LabeledStatement s = guarded && h.getCondition() != null ? new IfStatement(h.getCondition(), block, null) : block;
        s.setLabel(h.getName());
        return s;
    }

    private Statement chain(ResponseBuilder r) {
        Statement s = r.getAction() == null ? null : new Block(new StatementExpression(r.getAction()));
        for (int i = r.getCases().size() - 1; i >= 0; i--) {
            ControlMessage c = r.getCases().get(i);
            LabeledStatement body = statement(c, false);
            body.setLabel(null);
            s = new IfStatement(c.getCondition(), body, s);
        }
        return s;
    }
}
