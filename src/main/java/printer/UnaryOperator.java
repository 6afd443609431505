/*
 * Unary operators, each carrying the text written for it.
 */
package printer;

public enum UnaryOperator {
    NOT("not");

    private final String symbol;

    UnaryOperator(String symbol) {
        this.symbol = symbol;
    }

    public String getSymbol() {
        return symbol;
    }
}
