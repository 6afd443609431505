package printer;

import types.DataType;

/** target = value */
public class Assignment implements Expression {
    private final ExpressionBase target;
    private Expression value;

    public Assignment(ExpressionBase target, Expression value) {
        this.target = target;
        this.value = value;
    }

    public ExpressionBase getTarget() {
        return target;
    }

    /** The assigned variable (or other target) itself, to be compared with a variable. */
    public ExpressionBase getName() {
        return target;
    }

    public Expression getValue() {
        return value;
    }

    public void setValue(Expression value) {
        this.value = value;
    }

    @Override
    public DataType getType() {
        return target.getType();
    }
}
