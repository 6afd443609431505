package printer;

/** One condition and its value in a conditional expression. */
public class ConditionalBranch {
    private final Expression condition;
    private final Expression value;

    public ConditionalBranch(Expression condition, Expression value) {
        this.condition = condition;
        this.value = value;
    }

    public Expression getCondition() {
        return condition;
    }

    public Expression getValue() {
        return value;
    }
}
