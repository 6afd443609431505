package model;

/** A window over the messages of a source: the last size milliseconds (TIME) or the last size messages (COUNT). */
public class Window {
    private final WindowType type;
    private final long size;
    private final MessageSpec source;

    public Window(WindowType type, long size, MessageSpec source) {
        this.type = type;
        this.size = size;
        this.source = source;
    }

    public WindowType getType() {
        return type;
    }

    public long getSize() {
        return size;
    }

    /** A message group, or a combined message of several. */
    public MessageSpec getSource() {
        return source;
    }
}
