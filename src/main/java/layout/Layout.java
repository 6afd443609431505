package layout;

import definition.MessageSpec;
import printer.FieldExpression;

// Stand-in with the surface of issue 4's layout type, so the session compiles; issue 4's version replaces it.
public class Layout {
    private final int alignment, unitSize, entrySize, entryCount;

    public Layout(int alignment, int unitSize, int entrySize, int entryCount) {
        this.alignment = alignment;
        this.unitSize = unitSize;
        this.entrySize = entrySize;
        this.entryCount = entryCount;
    }

    public int alignment() {
        return alignment;
    }

    public int unitSize() {
        return unitSize;
    }

    public int entrySize() {
        return entrySize;
    }

    public int entryCount() {
        return entryCount;
    }

    /** n rounded up to a multiple of the unit size. */
    public int align(int n) {
        return (n + unitSize - 1) / unitSize * unitSize;
    }

    /** Where the fields of spec end (or begin), aligned. */
    public int offsetOf(MessageSpec spec, boolean end) {
        int n = 0;
        for (FieldExpression f : spec.getFields()) {
            n += f.getType().getWidth();
        }
        return end ? align(n) : 0;
    }
}
