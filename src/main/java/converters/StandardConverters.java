package converters;

import cli.Argument;
import convert.CustomConverter;
import java.io.File;
import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

// The converters class for the parser: the converter of each value type of the option fields.
// Object (the element type of Lists) keeps the token's text.
public class StandardConverters extends HashMap<Class, Class> {

    public StandardConverters() {
        put(String.class, Text.class);
        put(Object.class, Text.class);
        put(double.class, Decimal.class);
        put(Date.class, Day.class);
        put(URI.class, Link.class);
        put(File.class, Path.class);
    }

    static class Text extends CustomConverter {
        protected Object parse(String text, Argument argument) {
            return text;
        }
    }

    static class Decimal extends CustomConverter {
        protected Object parse(String text, Argument argument) {
            return Double.valueOf(text);
        }
    }

    // A date in the Argument's format, yyyy-MM-dd if none is given.
    static class Day extends CustomConverter {
        protected Object parse(String text, Argument argument) throws Exception {
            SimpleDateFormat format = new SimpleDateFormat(argument == null || argument.format().isEmpty() ? "yyyy-MM-dd" : argument.format());
            format.setLenient(false);
            return format.parse(text);
        }
    }

    static class Link extends CustomConverter {
        protected Object parse(String text, Argument argument) throws Exception {
            return new URI(text);
        }
    }

    static class Path extends CustomConverter {
        protected Object parse(String text, Argument argument) {
            return new File(text);
        }
    }
}
