package xml.filter;

/**
 * Sink that accepts validation errors.
 */
public interface ErrorSink {
    /**
     * Accepts a validation error.
     */
    void accept(ValidationSource error);
}
