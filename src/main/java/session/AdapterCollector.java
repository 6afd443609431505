/*
 * Collects an AdapterKey for each visited message group whose adapter is a window, and skips root
 * specs this collector has already accepted.
 */
package session;

import java.util.HashSet;
import java.util.Set;

class AdapterCollector extends model.MessageVisitor<AdapterCollection> {
    /**
     * Kept for the collector's lifetime, so a spec met under several roots is accepted only once;
     * a spec is recorded only after accept returns.
     */
    private final Set visited = new HashSet();

    @Override
    public boolean collectAdapter(model.MessageGroup g, AdapterCollection collection) {
        if (WindowUtils.isWindow(g.getAdapter())) {
            AdapterKey key = new AdapterKey(g);
            collection.adapters.add(key);
        }
        return false;
    }

    @Override
    protected boolean visitNodes(model.MessageRoot r, AdapterCollection collection) {
        for (model.MessageSpec spec : r.getSpecs()) {
            if (!visited.contains(spec)) {
                accept((model.MessageNode)spec, collection);
                visited.add(spec);
            }
        }
        return false;
    }
}
