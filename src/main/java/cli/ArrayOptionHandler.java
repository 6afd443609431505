/*
 * Collects each converted value into a new array of the component type, growing it by one element
 * per value, and returns that array so it can be written to the member.
 */
package cli;

import java.lang.reflect.Array;

// Accumulates repeated option values into an array field.
class ArrayOptionHandler extends OptionHandler {

    private Object array;
    /**
     * Holds the member's value from construction time. The first added value replaces it instead
     * of being appended, so a preset array never mixes with command-line values.
     */
    private final Object original;
    private final Class componentType;

    ArrayOptionHandler(OptionInfo info, Converter converter, Object target, MemberAccessor accessor, Class componentType) {

        super(target, info, converter, accessor);
        assert accessor.getType().isArray();
        this.original = this.accessor.read(target);
        this.componentType = componentType;
    }

    public void addValue(Object value) {

        if ((this.array == null) || (this.array == this.original)) {
            this.array = Array.newInstance(this.componentType, 1);
            Array.set(this.array, 0, value);
        }
        else {
            // For example, if [a] is held, adding b builds the length-2 array [a, b]. Each call
            // copies the whole array once.
            int length = Array.getLength(this.array);
            Object newArray = Array.newInstance(this.componentType, length + 1);
            System.arraycopy(this.array, 0, newArray, 0, length);
            Array.set(newArray, length, value);
            this.array = newArray;
        }
    }

    Object currentValue() {
        return this.array;
    }
}
