/*
 * Answers namespace lookups from a fixed map of prefix to URI.
 */
package schema;

import java.util.Iterator;
import java.util.Map;
import javax.xml.namespace.NamespaceContext;

// The schema a document is read against: its prefix to namespace bindings.
public class SchemaContext implements NamespaceContext {

    private final Map<String, String> namespaces;

    public SchemaContext(Map<String, String> namespaces) {
        this.namespaces = namespaces;
    }

    public String getNamespaceURI(String prefix) {
        // An unbound prefix yields an empty URI rather than null.
        return namespaces.getOrDefault(prefix, "");
    }

    public String getPrefix(String namespaceURI) {
        Iterator<String> prefixes = getPrefixes(namespaceURI);
        // Returns the first prefix bound to the URI, or null when none is; if several prefixes are
        // bound, the map's iteration order decides which.
        return prefixes.hasNext() ? prefixes.next() : null;
    }

    public Iterator<String> getPrefixes(String namespaceURI) {
        return namespaces.keySet().stream().filter(p -> namespaces.get(p).equals(namespaceURI)).iterator();
    }
}
