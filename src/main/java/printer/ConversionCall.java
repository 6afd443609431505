package printer;

import types.DataType;

/** A conversion of an operand to a type, written type(operand) or type(operand, limit). */
public class ConversionCall implements Expression {
    private final Expression operand;
    private final DataType type;
    private final StringLiteral limit;

    public ConversionCall(Expression operand, DataType type, StringLiteral limit) {
        this.operand = operand;
        this.type = type;
        this.limit = limit;
    }

    public Expression getOperand() {
        return operand;
    }

    public DataType getType() {
        return type;
    }

    public StringLiteral getLimit() {
        return limit;
    }
}
