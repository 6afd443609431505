/*
 * A declared parameter node with a name, a type and a flag. The flag marks the last parameter that
 * takes a variable count of arguments, written type... name.
 */
package printer;

import types.DataType;

/** A declared parameter: type name, or type... name. */
public class Parameter implements AstNode {
    private final String name;
    private final DataType type;
    private final boolean varArgs;

    public Parameter(String name, DataType type, boolean varArgs) {
        this.name = name;
        this.type = type;
        this.varArgs = varArgs;
    }

    public String getName() {
        return name;
    }

    public DataType getType() {
        return type;
    }

    public boolean isVarArgs() {
        return varArgs;
    }
}
