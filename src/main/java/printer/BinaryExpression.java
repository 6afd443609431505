/*
 * A binary operation node whose result type is decided by its operator and its left operand.
 */
package printer;

import types.DataType;

/** left operator right */
public class BinaryExpression implements Expression {
    /**
     * These fields are package-private and non-final, so code in printer can replace the operands
     * in place.
     */
    Expression left;
    Expression right;
    private final BinaryOp operator;

    public BinaryExpression(Expression left, BinaryOp operator, Expression right) {
        this.left = left;
        this.operator = operator;
        this.right = right;
    }

    public Expression getLeft() {
        return left;
    }

    public Expression getRight() {
        return right;
    }

    public BinaryOp getOperator() {
        return operator;
    }

    @Override
    public DataType getType() {
        // AND and OR give BOOLEAN; every other operator reports the left operand's type, so ADD on
        // two ints gives the int type.
        return operator == BinaryOp.AND || operator == BinaryOp.OR ? DataType.BOOLEAN : left.getType();
    }
}
