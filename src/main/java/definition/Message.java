package definition;

/** A message of a schema, described by its spec. */
public interface Message {
    MessageSpec getSpec();
}
