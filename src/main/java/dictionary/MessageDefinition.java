package dictionary;

/** A FIX message type: its MsgType value and name. */
public class MessageDefinition {
    private final String msgType;
    private final String name;

    MessageDefinition(String msgType, String name) {
        this.msgType = msgType;
        this.name = name;
    }

    public String getMsgType() {
        return msgType;
    }

    public String getName() {
        return name;
    }
}
