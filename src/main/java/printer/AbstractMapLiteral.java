/*
 * A base for brace-enclosed named-value literals that keeps the entries in the order the caller's
 * map iterates them.
 */
package printer;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/** Named values in braces: {name = value, ...}. */
public abstract class AbstractMapLiteral implements Expression {
    private final Map<String, Expression> entries;

    protected AbstractMapLiteral(Map<String, Expression> entries) {
        // Copied, so later changes to the caller's map do not affect the literal.
        this.entries = new LinkedHashMap<>(entries);
    }

    public Collection<Map.Entry<String, Expression>> getEntries() {
        return entries.entrySet();
    }
}
