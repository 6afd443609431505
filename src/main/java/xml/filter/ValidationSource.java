/*
 * Pairs a filtering problem's message with an optional stream location, and prints it with the
 * line number when a location exists.
 */
package xml.filter;

import javax.xml.stream.Location;

// A problem found while filtering, and where.
public class ValidationSource {
    public final String message;
    public final Location location;

    public ValidationSource(String message, Location location) {
        this.message = message;
        this.location = location;
    }

    public String toString() {
        // With a null location the result is the bare message.
        return message + (location == null ? "" : " at line " + location.getLineNumber());
    }
}
