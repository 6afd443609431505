/*
 * A map literal node whose entries are held by AbstractMapLiteral.
 */
package printer;

import java.util.Map;

public class MapLiteral extends AbstractMapLiteral {
    public MapLiteral(Map<String, Expression> entries) {
        super(entries);
    }
}
