package cli;

import convert.Parser;

// Implements the callback used when converters need to invoke nested parsing recursively.
final class ParserCallback implements Parser {

    final ParseState state;

    ParserCallback(ParseState state) {
        this.state = state;
    }

    public void parse(String name, String[] args, Object target, Class converters, ParseSettings settings) {
        // Uses the target's runtime class, so target must not be null. A failed or help-requested
        // nested parse marks the outer parse as help requested.
        boolean ok = CommandLineParser.parseInternal(name, args, target, target.getClass(), converters, settings);
        state.helpRequested = !ok;
    }
}
