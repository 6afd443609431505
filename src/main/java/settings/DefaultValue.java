package settings;

/** The value a FIX session writes for a field that a message leaves out. */
public class DefaultValue {
    private final Object value;

    public DefaultValue(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }
}
