/*
 * Pairs a value kind with a width in bytes. The scalar constants are shared instances, and the
 * array, string and tuple subclasses pass their own computed width to the constructor. The
 * predicates classify a type only by its kind, partly through the declaration order of ValueType.
 */
package types;

/**
 * A data type: its kind and its width in bytes. The scalar types are the constants below.
 */
public class DataType {
    public static final DataType BOOLEAN = new DataType(ValueType.BOOLEAN, 1);
    public static final DataType CHARACTER = new DataType(ValueType.CHARACTER, 1);
    public static final DataType INT08 = new DataType(ValueType.INT08, 1);
    public static final DataType INT16 = new DataType(ValueType.INT16, 2);
    public static final DataType INT32 = new DataType(ValueType.INT32, 4);
    public static final DataType INT64 = new DataType(ValueType.INT64, 8);
    public static final DataType UINT08 = new DataType(ValueType.UINT08, 1);
    public static final DataType UINT16 = new DataType(ValueType.UINT16, 2);
    public static final DataType UINT32 = new DataType(ValueType.UINT32, 4);
    public static final DataType UINT64 = new DataType(ValueType.UINT64, 8);
    public static final DataType FLOAT32 = new DataType(ValueType.FLOAT32, 4);
    public static final DataType FLOAT64 = new DataType(ValueType.FLOAT64, 8);
    public static final DataType MONEY = new DataType(ValueType.MONEY, 8);
    public static final DataType TIMESTAMP = new DataType(ValueType.TIMESTAMP, 8);

    private final ValueType kind;
    private final int width;

    public DataType(ValueType kind, int width) {
        this.kind = kind;
        this.width = width;
    }

    public ValueType getKind() {
        return kind;
    }

    public ValueType kind() {
        return kind;
    }

    public int getWidth() {
        return width;
    }

    public boolean isAggregate() {
        // STRING is not listed, so a string type counts as scalar even though it holds several
        // characters.
        return kind == ValueType.ARRAY || kind == ValueType.TUPLE || kind == ValueType.COLLECTION;
    }

    public boolean isScalar() {
        return !isAggregate();
    }

    public boolean isNumeric() {
        // Relies on the declaration order of ValueType: every kind from INT08 through MONEY
        // counts, so BOOLEAN, CHARACTER, TIMESTAMP and STRING do not, and reordering the enum
        // changes the result.
        return kind.compareTo(ValueType.INT08) >= 0 && kind.compareTo(ValueType.MONEY) <= 0;
    }

    /** A collection has no fixed number of elements. */
    public boolean isVariable() {
        return kind == ValueType.COLLECTION;
    }

    public String describe() {
        // For INT64 this gives "int64 (8 bytes)". A subclass that overrides toString changes the
        // first part.
        return this + " (" + width + " bytes)";
    }

    @Override
    public String toString() {
        // Lower-cased enum name, e.g. uint08. StringType inherits this and prints "string"
        // whatever its size.
        return kind.name().toLowerCase();
    }
}
