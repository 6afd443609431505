package model;

import java.util.ArrayList;
import java.util.List;

import adapters.Adapter;
import printer.FieldExpression;

/** Messages that share the group's leading fields; an adapter may deliver them, as messages of one type. */
public class MessageGroup extends MessageSpec implements definition.MessageGroup, MessageNode {
    private final List<MessageSpec> messages = new ArrayList<>();
    private final Adapter adapter;
    private final MessageTypeRef messageType;

    public MessageGroup(String name, FieldExpression... fields) {
        this(name, null, null, fields);
    }

    public MessageGroup(String name, Adapter adapter, MessageTypeRef messageType, FieldExpression... fields) {
        super(name, fields);
        this.adapter = adapter;
        this.messageType = messageType;
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public MessageTypeRef getMessageType() {
        return messageType;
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
