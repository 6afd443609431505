/*
 * Pairs a DataType with an Expression as a single tree node; both are set once in the constructor
 * and only read afterwards.
 */
package printer;

import types.DataType;

/** A value preceded by its type. */
public class TypedValue implements AstNode {
    private final DataType type;
    private final Expression value;

    public TypedValue(DataType type, Expression value) {
        this.type = type;
        this.value = value;
    }

    public DataType getType() {
        return type;
    }

    public Expression getValue() {
        return value;
    }
}
