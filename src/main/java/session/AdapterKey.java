/*
 * Set key that pairs a group's adapter with its message type name, so groups sharing both count
 * once.
 */
package session;

import java.util.Objects;

class AdapterKey {
    final adapters.Adapter adapter;
    final String messageType;

    AdapterKey(model.MessageGroup group) {
        this.adapter = group.getAdapter();
        model.MessageTypeRef messageType = group.getMessageType();
        // A group without a message type gives a null name, and two such keys with the same
        // adapter are equal.
        this.messageType = messageType != null ? messageType.getName() : null;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof AdapterKey))
            return false;

        AdapterKey other = (AdapterKey)o;
        // Adapters match by identity rather than equals, and type names match by value with a
        // null-safe check.
        return adapter == other.adapter && Objects.equals(messageType, other.messageType);
    }

    @Override
    public int hashCode() {
        return Objects.hash(adapter, messageType);
    }

    @Override
    public String toString() {
        return "{ adapter: " + adapter.getName() + ", messageType: " + messageType + " }";
    }
}
