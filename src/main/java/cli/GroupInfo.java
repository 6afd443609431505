package cli;

// Provides usage metadata for a virtual choice argument that selects from an option group.
class GroupInfo implements OptionInfo {

    private final OptionGroup group;

    GroupInfo(OptionGroup group) {

        this.group = group;
    }

    // Returns the description text for this handler.
    public String description() {
        return this.group.description();
    }

    // Returns the maximum number of accepted values.
    public int maxCount() {
        // A group yields one choice.
        return 1;
    }

    // Returns the minimum number of required values.
    public int minCount() {
        return this.isRequired() ? 1 : 0;
    }

    // Returns the display name.
    public String name() {
        return this.group.name();
    }

    // Returns no default metadata because group choices do not expose defaults directly.
    public DefaultValue defaultInfo() {
        return null;
    }

    // Returns true because group selection is always required.
    public boolean isRequired() {
        // A group that is never chosen is therefore always reported missing.
        return true;
    }

    // Returns the group name as the display string.
    public String toString() {
        return this.name();
    }
}
