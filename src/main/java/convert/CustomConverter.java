package convert;

import cli.Argument;
import cli.Converter;
import cli.OptionAnnotation;
import cli.ParseFailure;
import cli.UsageEntry;

// Base of the converters that turn each token into one value: an option takes one token, an
// argument from its minCount up to its maxCount, stopping before a token that the parser takes as
// an option (ParseState.isLongOption). The option's Argument gives the token length (0: any) and
// format.
public abstract class CustomConverter implements Converter {

    public int convert(String[] args, int index, UsageEntry entry, ValueTarget target) throws ParseFailure {
        if (index >= args.length)
            throw new ParseFailure(entry.name() + ": value missing");
        OptionAnnotation option = (OptionAnnotation) target.getAnnotation(OptionAnnotation.class);
        Argument argument = option == null ? null : option.argument();
        int n = index;
        do {
            String text = args[n];
            try {
                if (argument != null && argument.length() > 0 && text.length() != argument.length())
                    throw new IllegalArgumentException();
                target.addValue(parse(text, argument));
            }
            catch (Exception ex) {
                throw new ParseFailure(entry.name() + ": bad value " + text);
            }
        } while (++n - index < entry.maxCount() && n < args.length && !args[n].startsWith("-"));
        if (n - index < entry.minCount())
            throw new ParseFailure(entry.name() + ": " + entry.minCount() + " values needed");
        return n - index;
    }

    protected abstract Object parse(String text, Argument argument) throws Exception;
}
