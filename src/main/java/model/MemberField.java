package model;

import types.DataType;

/** A field added to an outgoing message. */
public class MemberField extends MessageField {
    public MemberField(String name, DataType type) {
        super(name, type, null);
    }
}
