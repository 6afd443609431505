package printer;

import types.IndexedType;

/** The element at a fixed index of an array: array[index]. */
public class IndexedExpression extends IndexedAccess {
    public IndexedExpression(Expression array, int index) {
        super(array, NumberLiteral.of(index), ((IndexedType) array.getType()).getElementType());
    }
}
