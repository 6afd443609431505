/*
 * Builds a structure type from a list of fields and takes its width as the sum of the field
 * widths. It prints as its element type, and it exposes the same field list both directly and
 * through a Structure record.
 */
package types;

import java.util.List;

import printer.FieldExpression;

/**
 * A structure of named fields. It is declared through its element type, the type that names the structure.
 */
public class TupleType extends DataType implements IndexedType {
    private final DataType elementType;
    private final Structure structure;

    public TupleType(DataType elementType, List<FieldExpression> fields) {
        // No padding or alignment is added here: two INT32 fields give 8 bytes.
        super(ValueType.TUPLE, fields.stream().mapToInt(f -> f.getType().getWidth()).sum());
        this.elementType = elementType;
        this.structure = new Structure(fields);
    }

    public DataType getElementType() {
        return elementType;
    }

    public Iterable<FieldExpression> fields() {
        return structure.fields;
    }

    public Structure getStructure() {
        return structure;
    }

    @Override
    public String toString() {
        // The printed name comes from the naming element type, not from the fields.
        return elementType.toString();
    }

    public record Structure(List<FieldExpression> fields) {
        public List<FieldExpression> getFields() {
            return fields;
        }
    }
}
