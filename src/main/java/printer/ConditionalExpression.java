/*
 * A conditional value node made of one condition branch and an else value. getType takes the else
 * value's type, so the else value must not be null when the type is asked for.
 */
package printer;

import java.util.List;

import types.DataType;

/** condition ? value : elseValue */
public class ConditionalExpression implements Expression {
    /**
     * List.of gives an immutable list, so callers of getBranches cannot add branches to it.
     */
    private final List<ConditionalBranch> branches;
    private final Expression elseValue;

    public ConditionalExpression(Expression condition, Expression value, Expression elseValue) {
        // Each expression built here has exactly one branch.
        this.branches = List.of(new ConditionalBranch(condition, value));
        this.elseValue = elseValue;
    }

    public List<ConditionalBranch> getBranches() {
        return branches;
    }

    public Expression getElseValue() {
        return elseValue;
    }

    @Override
    public DataType getType() {
        // The branch value's type is not read.
        return elseValue.getType();
    }
}
