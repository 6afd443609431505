package cli;

import java.lang.annotation.Annotation;
import java.lang.reflect.AccessibleObject;

// Abstracts field or method based access through one interface.
abstract class MemberAccessor {

    protected final AccessibleObject member;

    protected MemberAccessor(AccessibleObject member) {

        this.member = member;
        // Enabled at construction so that private fields and methods of the target can be read,
        // written and invoked.
        this.member.setAccessible(true);
    }

    // Restores accessibility when the accessor is garbage collected.
    protected void finalize() {

        this.member.setAccessible(false);
    }

    // Reads the current value from the wrapped member.
    abstract Object read(Object target);

    // Returns one annotation from the member.
    final Annotation getAnnotation(Class type) {

        return member.getAnnotation(type);
    }

    // Returns the type of the value held or accepted by the member.
    abstract Class getType();

    // Writes one value to the wrapped member.
    abstract void write(Object target, Object value);
}
