package model;

import printer.Expression;
import printer.FieldExpression;
import types.DataType;

/**
 * A field of a message of a graph and the value the message gives it. A field without a value keeps it from message
 * to message, set by the body, or in a combined message takes it from the source that sends.
 */
public class FieldRef implements FieldExpression {
    private final MessageSpec owner;
    private final String name;
    private final DataType type;
    private Expression value;

    public FieldRef(MessageSpec owner, String name, DataType type, Expression value) {
        this.owner = owner;
        this.name = name;
        this.type = type;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public DataType getType() {
        return type;
    }

    /** The message the field belongs to. */
    public Object getLocation() {
        return owner;
    }

    public Expression getValue() {
        return value;
    }

    public void setValue(Expression value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return name;
    }
}
