package printer;

/** A node that is printed as its name. */
public interface NamedElement extends AstNode {
    String getName();
}
