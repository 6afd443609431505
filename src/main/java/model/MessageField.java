/*
 * A field whose name, type and location are fixed when it is built, plus a default value that
 * stays null until setDefault is called.
 */
package model;

import printer.FieldExpression;
import types.DataType;

/** A named, typed field of a message, with its default value. */
public class MessageField implements FieldExpression {
    private final String name;
    private final DataType type;
    private final Object location;
    private Object defaultValue;

    /**
     * The location is kept as an opaque Object; MemberField passes null.
     */
    public MessageField(String name, DataType type, Object location) {
        this.name = name;
        this.type = type;
        this.location = location;
    }

    public String getName() {
        return name;
    }

    public DataType getType() {
        return type;
    }

    public Object getLocation() {
        return location;
    }

    public Object getDefault() {
        return defaultValue;
    }

    public void setDefault(Object value) {
        defaultValue = value;
    }
}
