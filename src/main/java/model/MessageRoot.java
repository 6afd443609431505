package model;

/** A node that holds other messages of the graph. */
public interface MessageRoot extends MessageNode {
    Iterable<MessageSpec> getSpecs();
}
