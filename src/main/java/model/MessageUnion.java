package model;

import java.util.ArrayList;
import java.util.List;

/** Messages that belong together: a window and the results it sends. */
public class MessageUnion {
    private final List<PendingMessage> messages = new ArrayList<>();

    public void add(PendingMessage m) {
        messages.add(m);
    }

    public List<PendingMessage> getMessages() {
        return messages;
    }
}
