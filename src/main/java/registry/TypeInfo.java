package registry;

/** A registered message type: its name and id. */
public record TypeInfo(String name, int id) implements model.MessageTypeRef {
    public String getName() {
        return name;
    }
}
