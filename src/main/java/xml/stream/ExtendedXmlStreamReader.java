/*
 * Marker interface extending XMLStreamReader with no added methods.
 */
package xml.stream;

import javax.xml.stream.XMLStreamReader;

public interface ExtendedXmlStreamReader extends XMLStreamReader {

}
