package cli;

// Holds the last value given for a member of a single-value type.
class SingleValueHandler extends OptionHandler {

    private Object value;

    SingleValueHandler(OptionInfo info, Converter converter, Object target, MemberAccessor accessor) {
        super(target, info, converter, accessor);
    }

    public void addValue(Object value) {
        this.value = value;
    }

    Object currentValue() {
        return value;
    }
}
