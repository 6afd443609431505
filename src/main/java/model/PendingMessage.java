package model;

import printer.Expression;
import printer.FieldExpression;
import types.DataType;

/**
 * A message sent later, when its trigger fires and its condition holds. In a message graph it is sent on a message
 * of its input, with its fields.
 */
public class PendingMessage extends MessageHandle implements MessageNode {
    private MessageSpec parameters;

    public PendingMessage(String name, BodyBuffer body) {
        super(name, body);
    }

    /** The input: the message this one receives. */
    public MessageSpec getParameters() {
        return parameters;
    }

    public void add(PendingMessage input) {
        parameters = input;
    }

    public void add(BodyBuffer body) {
        setBody(body);
    }

    /** The condition it is sent under. */
    public void add(Expression condition) {
        setCondition(condition);
    }

    public FieldRef getField(String name) {
        return (FieldRef) findField(name);
    }

    /** Gives the field its value, adding the field if it is new. */
    public FieldRef setField(String name, DataType type, Expression value) {
        FieldRef f = getField(name);
        if (f == null) {
            f = new FieldRef(this, name, type, value);
            fields.add(f);
        }
        f.setValue(value);
        return f;
    }
}
