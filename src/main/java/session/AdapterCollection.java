package session;

import java.util.LinkedHashSet;
import java.util.Set;

/** The window adapters found in a message graph, each adapter and message type once. */
class AdapterCollection {
    final Set<AdapterKey> adapters = new LinkedHashSet<>();
}
