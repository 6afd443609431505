/*
 * Services a Handler gets from its factory: namespace lookup, location, problem reporting and
 * attribute index lookup.
 */
package xml.filter;

import javax.xml.stream.Location;

public interface EventSink {
    String getNamespaceURI(String prefix);
    Location getLocation();
    void accept(ValidationSource problem);
    int indexOf(String namespaceURI, String prefix, String attrPrefix, String attrName);
}
