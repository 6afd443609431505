package printer;

import types.DataType;

/** Something that has a data type and can be assigned to. */
public interface ExpressionBase {
    DataType getType();
}
