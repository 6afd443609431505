package model;

/** A message of a message graph: a visitor reaches it, the window rewriters link it. */
public interface MessageNode {
}
