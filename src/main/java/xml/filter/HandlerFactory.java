/*
 * Creates a Handler bound to the given EventSink.
 */
package xml.filter;

public interface HandlerFactory {
    Handler createHandler(EventSink sink);
}
