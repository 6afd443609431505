/*
 * Wraps an Identifier naming a type so it can stand as an expression; the reference is fixed at
 * construction.
 */
package printer;

import definition.Identifier;

/** A reference to a named type. */
public class TypeRef implements Expression {
    private final Identifier referencedType;

    public TypeRef(Identifier referencedType) {
        this.referencedType = referencedType;
    }

    public Identifier getReferencedType() {
        return referencedType;
    }
}
