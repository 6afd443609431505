/*
 * An annotation node that pairs an annotation type with a single argument expression, printed as
 * @type(argument).
 */
package printer;

import types.DataType;

/** An annotation: @type(argument). */
public class Annotation implements AstNode {
    private final DataType type;
    private final Expression argument;

    public Annotation(DataType type, Expression argument) {
        this.type = type;
        this.argument = argument;
    }

    public DataType getType() {
        return type;
    }

    public Expression getArgument() {
        return argument;
    }
}
