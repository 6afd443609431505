/*
 * A switch node holding a selector and its case clauses. The cases keep the order given in an
 * immutable list. A label comes from LabeledStatement.
 */
package printer;

import java.util.List;

public class SwitchStatement extends LabeledStatement {
    private final Expression selector;
    private final List<CaseClause> cases;

    public SwitchStatement(Expression selector, CaseClause... cases) {
        this.selector = selector;
        // List.of copies the array and throws NullPointerException if any case is null.
        this.cases = List.of(cases);
    }

    public Expression getSelector() {
        return selector;
    }

    public List<CaseClause> getCases() {
        return cases;
    }
}
