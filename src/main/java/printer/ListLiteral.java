package printer;

/** A list constant: {a, b}. */
public class ListLiteral extends ExpressionList {
    public ListLiteral(Expression... elements) {
        super(elements);
    }
}
