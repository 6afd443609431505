package printer;

/** A declared name in a declaration, with or without an initial value. */
public interface Declarator extends AstNode {
}
