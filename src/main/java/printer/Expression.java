package printer;

import types.DataType;

/** An expression node. Its type is null where the node has none. */
public interface Expression extends AstNode, ExpressionBase {
    default DataType getType() {
        return null;
    }

    default <T> boolean accept(VisitorAdapter<T> visitor, T arg) {
        return visitor.visit(this, arg);
    }
}
