package printer;

/** An array initializer: {a, b}. */
public class ArrayLiteral extends ExpressionList {
    public ArrayLiteral(Expression... elements) {
        super(elements);
    }
}
