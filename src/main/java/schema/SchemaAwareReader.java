package schema;

import javax.xml.namespace.NamespaceContext;
import javax.xml.stream.XMLStreamReader;

// A stream reader that knows the schema of the document it reads.
public interface SchemaAwareReader extends XMLStreamReader {
    SchemaContext getSchemaContext();

    NamespaceContext getSchemaNamespaceContext();
}
