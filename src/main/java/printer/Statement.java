package printer;

/**
 * A marker type for statement nodes that adds no members to AstNode.
 */
public interface Statement extends AstNode {
}
