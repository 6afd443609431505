package model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import printer.Expression;
import printer.FieldExpression;

/**
 * The messages of a graph, each name once. The window rewriters create their messages here, each with its optional
 * input, body or condition, and bind each window spec to the output that stands for it.
 */
public class MessageScope implements MessageRoot {
    private final List<MessageSpec> specs = new ArrayList<>();
    private final Map<WindowSpec, PendingMessage> outputs = new HashMap<>();

    public <T extends MessageSpec & MessageNode> T add(T spec) throws MessageException {
        checkNew(specs, spec);
        specs.add(spec);
        return spec;
    }

    /** Refuses a message whose name one of the specs already has. */
    public static void checkNew(Iterable<? extends MessageSpec> specs, MessageSpec spec) throws MessageException {
        for (MessageSpec s : specs) {
            if (s.getName().equals(spec.getName())) {
                throw new MessageException("Message " + spec.getName() + " is already defined");
            }
        }
    }

    public Iterable<MessageSpec> getSpecs() {
        return specs;
    }

    private <T extends PendingMessage> T add(T m, PendingMessage input, BodyBuffer body, Expression condition) throws MessageException {
        if (input != null) {
            m.add(input);
        }
        if (body != null) {
            m.add(body);
        }
        if (condition != null) {
            m.add(condition);
        }
        return add(m);
    }

    public RepeatMessage createRepeat(String name, PendingMessage input, BodyBuffer body) throws MessageException {
        return add(new RepeatMessage(name), input, body, null);
    }

    public WindowMessage createWindow(String name, PendingMessage input, BodyBuffer body) throws MessageException {
        return add(new WindowMessage(name), input, body, null);
    }

    /** A combined message; given a source, it starts with that source and its fields. */
    public CombinedMessage createWindow(String name, MessageSpec source) throws MessageException {
        CombinedMessage m = add(new CombinedMessage(name));
        if (source != null) {
            m.add(source);
            for (FieldExpression f : source.getFields()) {
                m.add(f.getName(), f.getType());
            }
        }
        return m;
    }

    public ResultMessage createResult(String name, Expression condition) throws MessageException {
        return add(new ResultMessage(name), null, null, condition);
    }

    public MessageUnion createUnion() {
        return new MessageUnion();
    }

    public PendingMessage createCombined(String name, PendingMessage input, Expression condition) throws MessageException {
        return add(new PendingMessage(name, null), input, null, condition);
    }

    /** The messages the window sends what expires to. */
    public MessageUnion attach(WindowMessage w) {
        return w.getExpired();
    }

    public void bind(WindowSpec input, PendingMessage output) {
        outputs.put(input, output);
    }

    public PendingMessage getOutput(WindowSpec input) {
        return outputs.get(input);
    }
}
