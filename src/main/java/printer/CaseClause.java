/*
 * One clause of a switch: a case expression, or null for the default clause, together with the
 * statements that clause runs.
 */
package printer;

import java.util.List;

/** case expression: statements, or default: when the expression is null. */
public class CaseClause implements Statement {
    private final Expression expression;
    private final List<Statement> statements;

    public CaseClause(Expression expression, Statement... statements) {
        this.expression = expression;
        // List.of makes the statement list fixed and throws NullPointerException on a null
        // statement.
        this.statements = List.of(statements);
    }

    public Expression getExpression() {
        return expression;
    }

    public List<Statement> getStatements() {
        return statements;
    }
}
