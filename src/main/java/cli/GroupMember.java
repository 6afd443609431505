package cli;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

// One choice of an option group.
@Retention(RetentionPolicy.RUNTIME)
public @interface GroupMember {
    String name();
}
