/*
 * A declaration of one or more names that share a single type. The declarators are kept in the
 * order given, in an immutable list.
 */
package printer;

import java.util.List;

import types.DataType;

/** type a, b = value, ... */
public class FieldDeclaration extends DeclarationStatement {
    private final DataType type;
    private final List<Declarator> declarators;

    public FieldDeclaration(DataType type, Declarator... declarators) {
        this.type = type;
        // List.of copies the array and throws NullPointerException if any declarator is null.
        this.declarators = List.of(declarators);
    }

    public DataType getType() {
        return type;
    }

    public List<Declarator> getDeclarators() {
        return declarators;
    }
}
