/*
 * A test of an operand against null. NullCheckKind chooses whether the test is for null or for not
 * null. Its type is always BOOLEAN, whatever the operand's type.
 */
package printer;

import types.DataType;

/** operand is null, or operand is not null. */
public class NullCheck implements Expression {
    private final Expression operand;
    private final NullCheckKind kind;

    /**
     * ExpressionFactory creates IS_NOT_NULL checks through isPresent and IS_NULL checks through
     * isAbsent.
     */
    public NullCheck(Expression operand, NullCheckKind kind) {
        this.operand = operand;
        this.kind = kind;
    }

    public Expression getOperand() {
        return operand;
    }

    public NullCheckKind getKind() {
        return kind;
    }

    @Override
    public DataType getType() {
        return DataType.BOOLEAN;
    }
}
