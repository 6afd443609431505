/*
 * Factory methods for constants: ints become NumberLiteral typed INT32, strings become
 * StringLiteral.
 */
package printer;

import types.DataType;

/** A constant value. */
public abstract class Values implements Expression {
    public static Values ofInt(int v) {
        return new NumberLiteral(v, DataType.INT32);
    }

    public static Values ofString(String s) {
        return new StringLiteral(s);
    }
}
