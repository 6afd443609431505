/*
 * A named, typed variable usable as an expression, as a declarator and as a typed symbol; its name
 * and type never change.
 */
package printer;

import symbols.TypedSymbol;
import types.DataType;

public class Variable implements Expression, Declarator, TypedSymbol {
    private final String name;
    private final DataType type;

    public Variable(String name, DataType type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    @Override
    public DataType getType() {
        return type;
    }
}
