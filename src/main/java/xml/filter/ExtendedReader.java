/*
 * Marker type: a HandlerFactory with no members of its own.
 */
package xml.filter;

public interface ExtendedReader extends HandlerFactory {
}
