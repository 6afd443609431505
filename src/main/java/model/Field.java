package model;

/**
 * A value of a message to encode: its text, or, with a format, the text before a reserved slot and the suffix
 * after it.
 */
public class Field {
    private final String name;
    private final String text;
    private final FieldFormat format;
    private final String suffix;
    private final Object location;

    public Field(String name, String text) {
        this(name, text, null, "", null);
    }

    public Field(String name, String text, FieldFormat format, String suffix, Object location) {
        this.name = name;
        this.text = text;
        this.format = format;
        this.suffix = suffix;
        this.location = location;
    }

    public String getName() {
        return name;
    }

    public String getText() {
        return text;
    }

    public FieldFormat getFormat() {
        return format;
    }

    public String getSuffix() {
        return suffix;
    }

    public Object getLocation() {
        return location;
    }
}
