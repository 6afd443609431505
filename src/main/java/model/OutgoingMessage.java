package model;

import types.DataType;

/** A message the session writes out; its fields are laid out in order. */
public class OutgoingMessage extends MessageHandle {
    private MessageSpec spec;

    public OutgoingMessage(String name, BodyBuffer body) {
        super(name, body);
    }

    public MemberField addField(String name, DataType type) {
        MemberField field = new MemberField(name, type);
        fields.add(field);
        return field;
    }

    /** The message this one writes out. */
    public void setSpec(MessageSpec spec) {
        this.spec = spec;
    }
}
