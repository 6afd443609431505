package model;

/**
 * A message that keeps what it receives for its window, when it has one, and sends what expires to the messages
 * attached to it.
 */
public class WindowMessage extends PendingMessage {
    private final MessageUnion expired = new MessageUnion();
    private long window;

    public WindowMessage(String name) {
        super(name, null);
    }

    public long getWindow() {
        return window;
    }

    public void setWindow(long size) {
        window = size;
    }

    public MessageUnion getExpired() {
        return expired;
    }
}
