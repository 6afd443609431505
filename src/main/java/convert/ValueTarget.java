package convert;

import java.lang.annotation.Annotation;

// What a converter fills: the handler of one member.
public interface ValueTarget {
    void addValue(Object value);

    Annotation getAnnotation(Class annotationType);
}
