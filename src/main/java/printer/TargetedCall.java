package printer;

import types.DataType;

/** A conversion of an operand to the type of the target it is stored in. */
public class TargetedCall extends ConversionCall {
    public TargetedCall(Expression operand, DataType type, StringLiteral limit) {
        super(operand, type, limit);
    }
}
