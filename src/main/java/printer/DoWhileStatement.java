/*
 * A do-while loop node. The body comes before the condition, and the node can carry a label from
 * LabeledStatement.
 */
package printer;

public class DoWhileStatement extends LabeledStatement {
    private final Statement body;
    private final Expression condition;

    public DoWhileStatement(Statement body, Expression condition) {
        this.body = body;
        this.condition = condition;
    }

    public Statement getBody() {
        return body;
    }

    public Expression getCondition() {
        return condition;
    }
}
