package printer;

import types.DataType;

/** A reference to a field by its name alone. */
public class FieldRef implements Expression {
    private final FieldExpression field;

    public FieldRef(FieldExpression field) {
        this.field = field;
    }

    public FieldExpression getField() {
        return field;
    }

    @Override
    public DataType getType() {
        return field.getType();
    }
}
