package cli;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

// Marks a member that receives the chosen member of a group; converter is a convert.GroupConverter.
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.METHOD})
public @interface OptionGroup {
    String name();
    String description() default "";
    Class converter() default Converter.class;
    GroupMember[] members();
}
