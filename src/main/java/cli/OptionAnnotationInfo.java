package cli;

// Adapts option annotations to the common metadata interface.
class OptionAnnotationInfo implements OptionInfo {

    private final OptionAnnotation option;
    private final boolean required;

    /**
     * required is passed separately so that an option reference can override the declared flag.
     */
    OptionAnnotationInfo(OptionAnnotation option, boolean required) {

        this.option = option;
        this.required = required;
    }

    // Returns the description text for this handler.
    public String description() {
        return option.description();
    }

    // Returns the maximum number of accepted values.
    public int maxCount() {
        // An option takes one value per occurrence.
        return 1;
    }

    // Returns the minimum number of required values.
    public int minCount() {
        return this.isRequired() ? 1 : 0;
    }

    // Returns the display name.
    public String name() {
        return option.name();
    }

    // Returns the configured default metadata, or null when no default is set.
    public DefaultValue defaultInfo() {
        String text = option.argument().defaultValue();
        // Empty text and no placeholder map to null, so such options get no default and no value
        // placeholder in usage output.
        return text.isEmpty() && option.argument().placeholder().isEmpty() ? null : new DefaultValueImpl(option.argument());
    }

    // Returns true when this handler must appear on the command line.
    public boolean isRequired() {
        return this.required;
    }

    // Returns the usage entry description.
    public String toString() {
        return "opt " + name();
    }
}
