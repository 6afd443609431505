package model;

import java.util.ArrayList;
import java.util.List;

import printer.Expression;
import printer.ExpressionWriter;

/**
 * A message of generated session logic: what it does (its writer), the cases that trigger it, the condition it
 * runs under and the body it carries, if any.
 */
public abstract class MessageHandle extends MessageSpec implements Loggable {
    private final ExpressionWriter writer = new ExpressionWriter();
    private final List<ControlMessage> triggers = new ArrayList<>();
    private Expression condition;
    private BodyBuffer body;

    protected MessageHandle(String name, BodyBuffer body) {
        super(name);
        this.body = body;
    }

    public ExpressionWriter getWriter() {
        return writer;
    }

    public void addTrigger(ControlMessage trigger) {
        triggers.add(trigger);
    }

    public List<ControlMessage> getTriggers() {
        return triggers;
    }

    public Expression getCondition() {
        return condition;
    }

    public void setCondition(Expression condition) {
        this.condition = condition;
    }

    public BodyBuffer getBody() {
        return body;
    }

    public void setBody(BodyBuffer body) {
        this.body = body;
    }
}
