package cli;

// Provides text and cardinality metadata common to options and arguments.
interface OptionInfo {

    /**
     * Options and groups report maxCount 1; arguments carry their own counts.
     */
    public abstract String description();

    public abstract int maxCount();

    public abstract int minCount();

    public abstract String name();

    public abstract DefaultValue defaultInfo();

    public abstract boolean isRequired();
}
