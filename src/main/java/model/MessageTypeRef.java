package model;

/** The type of the messages a group's adapter delivers. */
public interface MessageTypeRef {
    String getName();
}
