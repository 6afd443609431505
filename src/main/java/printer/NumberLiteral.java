/*
 * A number constant stored as a long, with a type chosen by the caller. The value's range is not
 * checked against that type. getName gives the decimal digits that are printed.
 */
package printer;

import types.DataType;

/** A number constant, printed as its digits. */
public class NumberLiteral extends Values implements NamedElement {
    private final long value;
    private final DataType type;

    public NumberLiteral(long value, DataType type) {
        this.value = value;
        this.type = type;
    }

    public static NumberLiteral of(long value) {
        // Index constants built through of get INT64 whatever their size.
        return new NumberLiteral(value, DataType.INT64);
    }

    public String getName() {
        // A negative value keeps its sign, so -5 gives "-5".
        return Long.toString(value);
    }

    @Override
    public DataType getType() {
        return type;
    }
}
