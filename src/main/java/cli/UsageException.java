package cli;

// A bad command line; the parser reports the message and prints the usage.
public class UsageException extends Exception {
    public UsageException(String message) {
        super(message);
    }
}
