/*
 * A guard node holding a condition, a body and an optional else body. Both bodies are plain
 * AstNodes rather than Statements, so either can hold any node. elseBody is null when there is no
 * else.
 */
package printer;

/** A guard: $if(condition) body, with an optional else body. */
public class GuardIf implements Statement {
    private final Expression condition;
    private final AstNode body;
    private final AstNode elseBody;

    public GuardIf(Expression condition, AstNode body, AstNode elseBody) {
        this.condition = condition;
        this.body = body;
        this.elseBody = elseBody;
    }

    public Expression getCondition() {
        return condition;
    }

    public AstNode getBody() {
        return body;
    }

    public AstNode getElseBody() {
        return elseBody;
    }
}
