/*
 * Collects the messages a response covers, its cases in the order they are added, and the fallback
 * action used when no case's condition holds.
 */
package model;

import java.util.ArrayList;
import java.util.List;

import printer.Action;

/** The response to messages: the first case whose condition holds, else the action. */
public class ResponseBuilder {
    private final List<MessageSpec> messages = new ArrayList<>();
    /**
     * Order matters here, because the first case whose condition holds is the one taken.
     */
    private final List<ControlMessage> cases = new ArrayList<>();
    private Action action;

    public void addMessage(MessageSpec spec) {
        messages.add(spec);
    }

    public List<MessageSpec> getMessages() {
        return messages;
    }

    public void addCase(ControlMessage c) {
        cases.add(c);
    }

    public List<ControlMessage> getCases() {
        return cases;
    }

    public Action getAction() {
        return action;
    }

    public void setAction(Action action) {
        this.action = action;
    }
}
