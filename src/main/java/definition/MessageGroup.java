package definition;

import java.util.List;

/** A group of messages that share the group's fields. */
public interface MessageGroup extends MessageSpec {
    List<MessageSpec> getMessages(boolean flag);
}
