/*
 * Models a string type whose width is its character capacity. Two string types are equal exactly
 * when their sizes match, and the size is also the hash.
 */
package types;

/** A string of at most size characters. */
public class StringType extends DataType {
    private StringType(int size) {
        super(ValueType.STRING, size);
    }

    public static StringType of(int size) {
        return new StringType(size);
    }

    public int size() {
        return getWidth();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof StringType && ((StringType) o).size() == size();
    }

    @Override
    public int hashCode() {
        return size();
    }
}
