package printer;

/** A node of an expression or statement tree. */
public interface AstNode {
}
