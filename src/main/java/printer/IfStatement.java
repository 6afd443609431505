/*
 * An if node with a label from LabeledStatement and optional then and else statements.
 * IfElseExpression passes null for both and overrides their getters, so subclasses read branches
 * through the getters.
 */
package printer;

/** if (condition) then, with an optional else. */
public class IfStatement extends LabeledStatement {
    /**
     * This field is package-private and not final, unlike the branches, so code in the package may
     * replace the condition.
     */
    Expression condition;
    private final Statement then;
    private final Statement otherwise;

    public IfStatement(Expression condition, Statement then, Statement otherwise) {
        this.condition = condition;
        this.then = then;
        this.otherwise = otherwise;
    }

    public Expression getCondition() {
        return condition;
    }

    public Statement getThen() {
        return then;
    }

    public Statement getElse() {
        // This returns null when there is no else part.
        return otherwise;
    }
}
