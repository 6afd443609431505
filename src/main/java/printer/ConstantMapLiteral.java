package printer;

import java.util.Map;

/** A map literal whose values are all constants. */
public class ConstantMapLiteral extends AbstractMapLiteral {
    public ConstantMapLiteral(Map<String, Expression> entries) {
        super(entries);
    }
}
