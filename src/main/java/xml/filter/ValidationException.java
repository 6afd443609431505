/*
 * StAX exception that carries the ValidationSource behind it. Both constructors call checkNotNull
 * on a null source, which throws IllegalArgumentException after super has run. As a result,
 * neither constructor completes with a null source.
 */
package xml.filter;

import javax.xml.stream.Location;
import javax.xml.stream.XMLStreamException;

public class ValidationException extends XMLStreamException {
    protected ValidationSource source;

    protected ValidationException(final ValidationSource source, final String message) {
        super(message);
        if(source == null) checkNotNull();
        this.source = source;
    }

    protected ValidationException(final ValidationSource source, final String message, final Location location) {
        super(message, location);
        if(source == null) checkNotNull();
        this.source = source;
    }

    public ValidationSource getSource() {
        return source;
    }

    protected static void checkNotNull() {
        throw new IllegalArgumentException("Validation problem argument can not be null");
    }
}
