/*
 * Appends each converted value to a list created on first use, and returns that list for writing
 * to the List-typed member.
 */
package cli;

import java.util.ArrayList;
import java.util.List;

// Collects repeated option or argument values into a List field.
class ListOptionHandler extends OptionHandler {

    private List values;

    ListOptionHandler(OptionInfo info, Converter converter, Object target, MemberAccessor accessor) {

        super(target, info, converter, accessor);
        assert List.class.isAssignableFrom(accessor.getType());
    }

    public void addValue(Object value) {

        // The list is created lazily, so currentValue stays null until a value is added.
        if (this.values == null)
            this.values = new ArrayList();
        this.values.add(value);
    }

    Object currentValue() {
        return this.values;
    }
}
