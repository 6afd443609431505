package cli;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

// Marks a member as a positional argument taking minCount to maxCount tokens.
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.METHOD})
public @interface ArgumentAnnotation {
    String name();
    String description() default "";
    int minCount() default 1;
    int maxCount() default 1;
    Class converter() default Converter.class;
}
