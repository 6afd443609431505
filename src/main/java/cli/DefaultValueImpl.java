package cli;

// Reads the value part of an option from its Argument; an option's value is always required.
class DefaultValueImpl implements DefaultValue {

    private final Argument argument;

    DefaultValueImpl(Argument argument) {
        this.argument = argument;
    }

    public String value() {
        return argument.defaultValue();
    }

    public String placeholder() {
        return argument.placeholder();
    }

    public boolean isRequired() {
        return true;
    }
}
