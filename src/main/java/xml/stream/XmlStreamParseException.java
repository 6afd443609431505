/*
 * XMLStreamException that also keeps a name next to the message and location it passes to the
 * superclass.
 */
package xml.stream;

import javax.xml.stream.Location;
import javax.xml.stream.XMLStreamException;

public class XmlStreamParseException extends XMLStreamException {
    protected String name;

    public XmlStreamParseException(String name, String message, final Location location) {
        super(message, location);
        this.name = name;
    }
}
