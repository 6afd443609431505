package cli;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

// Reads and writes values through a one-argument mutator method.
class MethodAccessor extends MemberAccessor {

    MethodAccessor(Method method) {
        super(method);
    }

    // Method-based options cannot be read, so this always returns null.
    Object read(Object target) {
        // There is no getter, so the original value of a method-based array member is null.
        return null;
    }

    // Returns the single parameter type accepted by the method.
    protected Class getType() {
        // Only the first parameter is used, so the method must take at least one parameter.
        return ((Method) this.member).getParameterTypes()[0];
    }

    // Invokes the mutator method with the converted value.
    protected void write(Object target, Object value) {
        try {
            ((Method) this.member).invoke(target, value);
        }
        catch (IllegalAccessException ex) {
            throw new IllegalAccessError(ex.getMessage());
        }
        catch (InvocationTargetException ex) {
            // Exceptions thrown by the mutator surface as an Error wrapping the original cause.
            throw new Error(ex.getCause());
        }
    }
}
