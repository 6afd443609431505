package cli;

// An option, argument or group as the usage text and the converters see it.
public interface UsageEntry {
    String name();
    String description();
    int minCount();
    int maxCount();
    boolean isRequired();
    DefaultValue defaultValue();
}
