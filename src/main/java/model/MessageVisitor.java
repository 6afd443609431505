package model;

/**
 * A walk over a message graph: accept hands a group to collectAdapter and a root to visitNodes and returns their
 * answer; other nodes hold nothing to visit.
 */
public abstract class MessageVisitor<T> {
    public abstract boolean collectAdapter(MessageGroup g, T arg);

    protected abstract boolean visitNodes(MessageRoot r, T arg);

    public boolean accept(MessageNode node, T arg) {
        if (node instanceof MessageGroup) {
            return collectAdapter((MessageGroup) node, arg);
        }
        return node instanceof MessageRoot && visitNodes((MessageRoot) node, arg);
    }
}
