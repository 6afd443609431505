package dictionary;

/** A FIX field: tag, name, FIX type and the most characters its text takes (0 if not fixed). */
public class FieldDefinition {
    private final int tag;
    private final String name;
    private final String format;
    private final int maxWidth;

    FieldDefinition(int tag, String name, String format, int maxWidth) {
        this.tag = tag;
        this.name = name;
        this.format = format;
        this.maxWidth = maxWidth;
    }

    public int getTag() {
        return tag;
    }

    public String getName() {
        return name;
    }

    public String getFormat() {
        return format;
    }

    public int getMaxWidth() {
        return maxWidth;
    }
}
