/*
 * Wraps an existing StAX reader, forwarding all stream calls to it through StreamReaderDelegate,
 * and adds access to the schema context it was built with.
 */
package schema;

import javax.xml.namespace.NamespaceContext;
import javax.xml.stream.XMLStreamReader;
import javax.xml.stream.util.StreamReaderDelegate;

// A StAX reader read against a schema context.
public class SchemaReader extends StreamReaderDelegate implements SchemaAwareReader {

    private final SchemaContext context;

    public SchemaReader(XMLStreamReader reader, SchemaContext context) {
        super(reader);
        this.context = context;
    }

    public SchemaContext getSchemaContext() {
        return context;
    }

    /**
     * Both getters return the same object, here seen only through its NamespaceContext interface.
     */
    public NamespaceContext getSchemaNamespaceContext() {
        return context;
    }
}
