package model;

import java.util.ArrayList;
import java.util.List;

import printer.FieldExpression;

/** Messages that share the group's leading fields. */
public class MessageGroup extends MessageSpec implements definition.MessageGroup {
    private final List<MessageSpec> messages = new ArrayList<>();

    public MessageGroup(String name, FieldExpression... fields) {
        super(name, fields);
    }

    public void addMessage(MessageSpec message) {
        messages.add(message);
    }

    public List<definition.MessageSpec> getMessages(boolean flag) {
        return new ArrayList<>(messages);
    }

    /** The group is its own definition; its type name is its name. */
    public MessageGroup getDefinition() {
        return this;
    }

    public String getTypeName() {
        return getName();
    }

    public int getFieldCount() {
        return fields.size();
    }

    public MessageField getField(int index) {
        return (MessageField) fields.get(index);
    }
}
