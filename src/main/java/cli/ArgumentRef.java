package cli;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

// Reuses the positional argument of this name declared on source, with its own counts.
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.METHOD})
public @interface ArgumentRef {
    String name();
    int minCount() default 1;
    int maxCount() default 1;
    Class source();
}
