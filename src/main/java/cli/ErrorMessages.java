/*
 * Static helpers build each error text by appending either a class's getName or the offending
 * token to a fixed phrase, and keep no state.
 */
package cli;

// The parser's error texts.
final class ErrorMessages {
    static String noConverter(Class type) {
        return "no converter for " + type.getName();
    }

    static String cannotCreate(Class converter) {
        return "cannot create " + converter.getName();
    }

    static String unknownOption(String arg) {
        return "unknown option " + arg;
    }

    static String unexpectedArgument(String arg) {
        return "unexpected argument " + arg;
    }
}
