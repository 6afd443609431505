/*
 * Describes a fixed-length array type, with a width equal to the element width times the length,
 * which equals another array only when both length and element type match.
 */
package types;

public class ArrayType extends DataType implements IndexedType {
    private final DataType elementType;
    private final int length;

    public ArrayType(DataType elementType, int length) {
        // The width is computed once here: three INT32 elements of 4 bytes each give 12 bytes.
        super(ValueType.ARRAY, elementType.getWidth() * length);
        this.elementType = elementType;
        this.length = length;
    }

    public DataType getElementType() {
        return elementType;
    }

    public DataType elementType() {
        return elementType;
    }

    public int getLength() {
        return length;
    }

    public int length() {
        return length;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ArrayType && ((ArrayType) o).length == length && ((ArrayType) o).elementType.equals(elementType);
    }

    @Override
    public int hashCode() {
        return elementType.hashCode() * 31 + length;
    }

    @Override
    public String toString() {
        // Prints the element type and then the length in brackets, e.g. int64[4], which the
        // printer test expects from formatCall.
        return elementType + "[" + length + "]";
    }
}
