/*
 * A for-loop node whose four parts are stored exactly as given. Any of them may be null. init is
 * an AstNode rather than an Expression, so it can hold a declaration as well as an expression. The
 * node carries no label.
 */
package printer;

/** for (init; condition; update) body; any part may be null. */
public class ForStatement implements Statement {
    private final AstNode init;
    private final Expression condition;
    private final Expression update;
    private final Statement body;

    /**
     * The body is the last constructor argument, but the printer's use of the parts is not set by
     * this order.
     */
    public ForStatement(AstNode init, Expression condition, Expression update, Statement body) {
        this.init = init;
        this.condition = condition;
        this.update = update;
        this.body = body;
    }

    public AstNode getInit() {
        return init;
    }

    public Expression getCondition() {
        return condition;
    }

    public Expression getUpdate() {
        return update;
    }

    public Statement getBody() {
        return body;
    }
}
