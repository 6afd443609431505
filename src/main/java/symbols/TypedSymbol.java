package symbols;

import types.DataType;

/** A symbol that has a data type. */
public interface TypedSymbol {
    DataType getType();
}
