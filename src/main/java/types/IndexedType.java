package types;

/** A type whose values hold elements of one type. */
public interface IndexedType {
    DataType getElementType();
}
