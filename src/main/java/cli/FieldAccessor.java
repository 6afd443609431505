package cli;

import java.lang.reflect.Field;

// Reads and writes values directly through a declared field.
class FieldAccessor extends MemberAccessor {

    FieldAccessor(Field field) {
        super(field);
    }

    Object read(Object target) {
        try {
            return ((Field) this.member).get(target);
        }
        catch (IllegalAccessException ex) {
            // Rethrown as an Error, so parseInternal's UsageException handler does not catch it.
            throw new IllegalAccessError(ex.getMessage());
        }
    }

    // Returns the field type.
    protected Class getType() {
        return ((Field) this.member).getType();
    }

    // Writes the provided value into the field.
    protected void write(Object target, Object value) {
        try {
            ((Field) this.member).set(target, value);
        }
        catch (IllegalAccessException ex) {
            throw new IllegalAccessError(ex.getMessage());
        }
    }
}
