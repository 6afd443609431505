package cli;

// Carries metadata for positional arguments.
class ArgumentInfo implements OptionInfo {

    private final ArgumentAnnotation annotation;
    private final int minCount;
    private final int maxCount;

    /**
     * For a reference, the counts come from the reference rather than from the annotation.
     */
    ArgumentInfo(ArgumentAnnotation annotation, int minCount, int maxCount) {

        this.annotation = annotation;
        this.minCount = minCount;
        this.maxCount = maxCount;
    }

    // Returns the description text for this handler.
    public String description() {
        return annotation.description();
    }

    // Returns the maximum number of accepted values.
    public int maxCount() {
        return maxCount;
    }

    // Returns the minimum number of required values.
    public int minCount() {
        return minCount;
    }

    // Returns the display name.
    public String name() {
        return annotation.name();
    }

    // Returns no default metadata because arguments are positional placeholders.
    public DefaultValue defaultInfo() {
        // Arguments never have defaults, so applyDefault and the option syntax never see one for
        // them.
        return null;
    }

    // Returns true when at least one occurrence is required.
    public boolean isRequired() {
        // Required exactly when the stored minimum is above zero.
        return minCount > 0;
    }

    // Returns the usage entry description.
    public String toString() {
        return "arg " + name();
    }
}
