package printer;

/** An expression statement that ends with its own semicolon. */
public class StatementExpression implements Statement {
    private final Expression expression;

    public StatementExpression(Expression expression) {
        this.expression = expression;
    }

    public Expression getExpression() {
        return expression;
    }
}
