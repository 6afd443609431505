package xml.filter;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import javax.xml.namespace.QName;
import javax.xml.stream.Location;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;
import xml.stream.XmlStreamParseException;

// Runs the handlers made by the factories, chained in order, over the attributes, text and end
// tags of a stream reader. Values holds "name=value" of each attribute and non-blank text after
// the handlers; problems holds what they reported.
public class FilterRun implements EventSink {

    private final XMLStreamReader reader;
    private final Deque<QName> open = new ArrayDeque<>();
    public final List<String> values = new ArrayList<>();
    public final List<ValidationSource> problems = new ArrayList<>();

    public FilterRun(XMLStreamReader reader) {
        this.reader = reader;
    }

    // Throws an XmlStreamParseException naming the open element on malformed input, and a
    // ValidationException for the first problem once the document is read.
    public void run(HandlerFactory... factories) throws XMLStreamException {
        Handler handler = factories[0].createHandler(this);
        for (int f = 1; f < factories.length; f++)
            handler = new ChainedHandler(handler, factories[f].createHandler(this));
        try {
            StringBuilder text = new StringBuilder();
            while (reader.hasNext()) {
                int event = reader.next();
                // The reader may deliver an element's text in pieces (split at entity references);
                // the handlers see it whole, once the next event comes.
                if (event == XMLStreamConstants.CHARACTERS) {
                    text.append(reader.getTextCharacters(), reader.getTextStart(), reader.getTextLength());
                    continue;
                }
                String whole = text.toString();
                if (!whole.isBlank()) {
                    QName e = open.peek();
                    char[] chars = whole.toCharArray();
                    String v = handler.characters(e.getNamespaceURI(), e.getPrefix(), e.getLocalPart(), chars, 0, chars.length);
                    values.add(e.getLocalPart() + "=" + (v == null ? whole : v));
                }
                text.setLength(0);
                if (event == XMLStreamConstants.START_ELEMENT) {
                    open.push(reader.getName());
                    for (int i = 0; i < reader.getAttributeCount(); i++) {
                        QName a = reader.getAttributeName(i);
                        String v = handler.attribute(a.getNamespaceURI(), a.getPrefix(), a.getLocalPart(), reader.getAttributeValue(i));
                        values.add(a.getLocalPart() + "=" + (v == null ? reader.getAttributeValue(i) : v));
                    }
                }
                else if (event == XMLStreamConstants.END_ELEMENT) {
                    QName e = open.pop();
                    handler.endElement(e.getNamespaceURI(), e.getPrefix(), e.getLocalPart());
                }
            }
        }
        catch (XMLStreamException ex) {
            throw new XmlStreamParseException(open.isEmpty() ? null : open.peek().getLocalPart(), ex.getMessage(), ex.getLocation());
        }
        if (!problems.isEmpty())
            throw new ValidationException(problems.get(0), problems.get(0).toString());
    }

    public String getNamespaceURI(String prefix) {
        return reader.getNamespaceURI(prefix);
    }

    public Location getLocation() {
        return reader.getLocation();
    }

    public void accept(ValidationSource problem) {
        problems.add(problem);
    }

    // Index of the open element's attribute of this prefix and name, or -1.
    public int indexOf(String namespaceURI, String prefix, String attrPrefix, String attrName) {
        for (int i = 0; i < reader.getAttributeCount(); i++)
            if (attrName.equals(reader.getAttributeLocalName(i)) && java.util.Objects.equals(attrPrefix, reader.getAttributePrefix(i)))
                return i;
        return -1;
    }
}
