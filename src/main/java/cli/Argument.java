package cli;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

// The value of an option: its usage placeholder, default text, and the format and length its converter checks.
@Retention(RetentionPolicy.RUNTIME)
public @interface Argument {
    String placeholder() default "";
    String defaultValue() default "";
    String format() default "";
    int length() default 0;
}
