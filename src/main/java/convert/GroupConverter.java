package convert;

import cli.Converter;
import cli.ParseFailure;
import cli.UsageEntry;

// Converts the name of a group member: creates the member's options object, parses the remaining
// tokens into it through the nested parser and takes them all. A subclass declares a constructor
// that takes a Parser.
public abstract class GroupConverter implements Converter {

    private final Parser parser;
    private final Class converters;

    protected GroupConverter(Parser parser, Class converters) {
        this.parser = parser;
        this.converters = converters;
    }

    // Returns the options object of the named member, or null for an unknown name.
    protected abstract Object create(String name);

    public int convert(String[] args, int index, UsageEntry entry, ValueTarget target) throws ParseFailure {
        Object member = index < args.length ? create(args[index]) : null;
        if (member == null)
            throw new ParseFailure(entry.name() + ": no member chosen");
        String[] rest = java.util.Arrays.copyOfRange(args, index + 1, args.length);
        parser.parse(args[index], rest, member, converters, null);
        target.addValue(member);
        return args.length - index;
    }
}
