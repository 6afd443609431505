package printer;

import types.DataType;

/** A binary expression that compares its operands, such as left == right. */
public class Comparison extends BinaryExpression {
    public Comparison(Expression left, BinaryOp operator, Expression right) {
        super(left, operator, right);
    }

    @Override
    public DataType getType() {
        return DataType.BOOLEAN;
    }
}
