package cli;

import convert.ValueTarget;
import java.lang.annotation.Annotation;

/**
 * Connects one CLI option or argument to its member and converter.
 */
abstract class OptionHandler implements UsageEntry, ValueTarget {

    /**
     * Each handler serves both as a usage entry and as the value target the converter fills.
     */
    protected final Object target;
    private final OptionInfo info;
    private final Converter converter;
    protected final MemberAccessor accessor;


    protected OptionHandler(Object target, OptionInfo info, Converter converter, MemberAccessor accessor) {

        this.target = target;
        this.info = info;
        this.converter = converter;
        this.accessor = accessor;
    }

    /**
     * Called only after validation. Collection handlers write null when no value was added.
     */
    void applyValue() {
        accessor.write(target, currentValue());
    }

    abstract Object currentValue();


    /**
     * Reads annotations straight from the bound member, so a reference handler exposes the
     * referencing member's annotations.
     */
    public Annotation getAnnotation(Class annotationType) {
        return accessor.getAnnotation(annotationType);
    }

    // Returns the default metadata for this handler.
    public DefaultValue defaultValue() {
        return info.defaultInfo();
    }

    // Returns the description text for this handler.
    public String description() {
        return info.description();
    }

    // Returns the maximum number of accepted values.
    public int maxCount() {
        return info.maxCount();
    }

    // Returns the minimum number of required values.
    public int minCount() {
        return info.minCount();
    }

    // Returns the display name.
    public String name() {
        return info.name();
    }

    // Returns true for argument handlers.
    public boolean isPositional() {
        return info instanceof ArgumentInfo;
    }

    // Returns true when this entry must be present.
    public boolean isRequired() {
        return info.isRequired();
    }

    // Lets the bound converter consume tokens starting at index and returns how many were used.
    final int consume(String[] args, int index, ParseState state) throws ParseFailure {
        // parseTokens adds the returned count to its cursor, so it must match the number of tokens
        // actually used.
        return converter.convert(args, index, this, this);
    }

    // Returns the usage entry description.
    public String toString() {
        return info.toString();
    }
}
