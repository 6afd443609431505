package layout;

import definition.MessageSpec;
import printer.FieldExpression;

/**
 * The byte layout of a record: a header of one unit, the fields, then entryCount entries of entrySize bytes,
 * the whole padded to a multiple of alignment.
 */
public record Layout(int alignment, int unitSize, int entrySize, int entryCount) {

    /** n rounded up to a multiple of unitSize. */
    public int align(int n) {
        return (n + unitSize - 1) / unitSize * unitSize;
    }

    /** The offset after the spec's fields (behind the header if withHeader is set), rounded up to a unit. */
    public int offsetOf(MessageSpec spec, boolean withHeader) {
        int offset = withHeader ? unitSize : 0;
        for (FieldExpression f : spec.getFields()) {
            offset += f.getType().getWidth();
        }
        return align(offset);
    }
}
