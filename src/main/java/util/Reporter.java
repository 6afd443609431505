package util;

// Reports problems to the user on standard error.
public class Reporter {
    public static void report(String message) {
        System.err.println(message);
    }
}
