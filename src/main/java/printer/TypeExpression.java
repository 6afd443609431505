package printer;

import types.DataType;

/** A data type used as an expression. */
public class TypeExpression implements Expression {
    private final DataType wrappedType;

    public TypeExpression(DataType wrappedType) {
        this.wrappedType = wrappedType;
    }

    public DataType getWrappedType() {
        return wrappedType;
    }
}
