/*
 * A labelable while loop holding a condition and a body statement, both fixed at construction and
 * left unvisited by VisitorAdapter's default.
 */
package printer;

public class WhileStatement extends LabeledStatement {
    private final Expression condition;
    private final Statement body;

    public WhileStatement(Expression condition, Statement body) {
        this.condition = condition;
        this.body = body;
    }

    public Expression getCondition() {
        return condition;
    }

    public Statement getBody() {
        return body;
    }
}
