/*
 * Wraps a schema-aware StAX reader. Standard stream calls pass through StreamReaderDelegate, while
 * the two schema accessors are forwarded to the same reader kept in delegate. setParent updates
 * both.
 */
package xml.delegate;

import schema.SchemaAwareReader;
import schema.SchemaContext;

import javax.xml.namespace.NamespaceContext;
import javax.xml.stream.XMLStreamReader;
import javax.xml.stream.util.StreamReaderDelegate;

public class DelegatingXmlReader extends StreamReaderDelegate implements SchemaAwareReader {
    protected SchemaAwareReader delegate;

    public DelegatingXmlReader(SchemaAwareReader reader) {

        super(reader);
        this.delegate = reader;
    }

    @Override
    public void setParent(XMLStreamReader reader) {

        super.setParent(reader);
        // The cast throws ClassCastException unless the new parent is a SchemaAwareReader, and it
        // keeps delegate equal to the superclass's parent.
        delegate = (SchemaAwareReader) reader;
    }

    @Override
    public SchemaContext getSchemaContext() {
        return delegate.getSchemaContext();
    }

    @Override
    public NamespaceContext getSchemaNamespaceContext() {
        return delegate.getSchemaNamespaceContext();
    }
}
