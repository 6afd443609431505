/*
 * An expression that applies a UnaryOperator to one operand and reports the operand's type as its
 * own.
 */
package printer;

import types.DataType;

public class UnaryExpression implements Expression {
    private final UnaryOperator operator;
    /**
     * Not private or final, so VisitorAdapter can replace the operand in place.
     */
    Expression operand;

    public UnaryExpression(UnaryOperator operator, Expression operand) {
        this.operator = operator;
        this.operand = operand;
    }

    public UnaryOperator getOperator() {
        return operator;
    }

    public Expression getOperand() {
        return operand;
    }

    @Override
    public DataType getType() {
        return operand.getType();
    }
}
