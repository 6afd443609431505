package model;

/** A result of a window: sent, with the fields linked to it, when its condition holds. */
public class ResultMessage extends PendingMessage {
    public ResultMessage(String name) {
        super(name, null);
    }
}
