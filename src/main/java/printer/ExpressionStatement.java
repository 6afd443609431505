package printer;

/**
 * An expression as a statement. The printer ends it with a semicolon unless the next statement stands on the
 * same source line.
 */
public class ExpressionStatement implements Statement {
    private final Expression expression;
    private final Position position;

    public ExpressionStatement(Expression expression, int line) {
        this.expression = expression;
        this.position = new Position(line);
    }

    public Expression getExpression() {
        return expression;
    }

    public Position getPosition() {
        return position;
    }

    /** Where a statement stands in the source. */
    public record Position(int line) {
        public int getLine() {
            return line;
        }
    }
}
