package printer;

import types.DataType;

/** An element of an indexed target: target[index], read as the given type. */
public class IndexedAccess implements Expression {
    private final Expression target;
    private final Expression index;
    private final DataType type;

    public IndexedAccess(Expression target, Expression index, DataType type) {
        this.target = target;
        this.index = index;
        this.type = type;
    }

    public Expression getTarget() {
        return target;
    }

    public Expression getIndex() {
        return index;
    }

    public DataType getType() {
        return type;
    }
}
