package printer;

import definition.Identifier;
import types.DataType;

/** A field of a message or structure. */
public interface FieldExpression extends Identifier {
    DataType getType();

    /** Where the field is declared, for error reports. */
    Object getLocation();
}
