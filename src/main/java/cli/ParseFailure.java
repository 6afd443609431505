package cli;

// A value that a converter cannot take.
public class ParseFailure extends UsageException {
    public ParseFailure(String message) {
        super(message);
    }
}
