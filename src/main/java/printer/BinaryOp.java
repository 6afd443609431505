/*
 * Binary operators, each with the symbol it prints as, such as && or !=.
 */
package printer;

public enum BinaryOp {
    AND("&&"), OR("||"), EQ("=="), NEQ("!="), ADD("+"), LT("<"), LE("<="), GT(">"), GE(">="), SUB("-");

    private final String symbol;

    BinaryOp(String symbol) {
        this.symbol = symbol;
    }

    public String getSymbol() {
        return symbol;
    }
}
