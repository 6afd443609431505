package model;

/** A case of the handling of an incoming message, taken when its condition holds. */
public class ControlMessage extends MessageHandle {
    public ControlMessage(String name) {
        super(name, null);
    }
}
