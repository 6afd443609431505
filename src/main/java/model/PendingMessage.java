package model;

/** A message sent later, when its trigger fires and its condition holds. */
public class PendingMessage extends MessageHandle {
    public PendingMessage(String name, BodyBuffer body) {
        super(name, body);
    }
}
