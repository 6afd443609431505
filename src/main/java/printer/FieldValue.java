/*
 * The value of a field read from a target expression. The factory uses the shared IN or OUT
 * variables as targets. The node's type comes from the field alone, never from the target.
 */
package printer;

import types.DataType;

/** The value of a field of the target: target.field. */
public class FieldValue implements Expression {
    private final Expression target;
    private final FieldExpression field;

    public FieldValue(Expression target, FieldExpression field) {
        this.target = target;
        this.field = field;
    }

    public Expression getTarget() {
        return target;
    }

    public FieldExpression getField() {
        return field;
    }

    @Override
    public DataType getType() {
        // The field must not be null when the type is asked for.
        return field.getType();
    }
}
