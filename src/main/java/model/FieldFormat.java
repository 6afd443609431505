package model;

/** How a value is written into a reserved slot of the raw text: its kind and width in characters. */
public class FieldFormat {
    private final FormatKind kind;
    private final int width;

    public FieldFormat(FormatKind kind, int width) {
        this.kind = kind;
        this.width = width;
    }

    public FormatKind getKind() {
        return kind;
    }

    public int getWidth() {
        return width;
    }
}
