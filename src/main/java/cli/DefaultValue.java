package cli;

// The value part of an option as the parser reads it.
public interface DefaultValue {
    String value();
    String placeholder();
    boolean isRequired();
}
