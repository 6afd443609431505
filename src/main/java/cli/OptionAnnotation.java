package cli;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

// Marks a member as a named option; its value is described by argument.
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.METHOD})
public @interface OptionAnnotation {
    String name();
    String description() default "";
    boolean required() default false;
    Class converter() default Converter.class;
    Argument argument() default @Argument;
}
