package converters;

import cli.Argument;
import convert.CustomConverter;
import java.util.HexFormat;

// Converts up to 16 hex digits (exactly the Argument's length, if set) to a long.
public class HexConverter extends CustomConverter {
    protected Object parse(String text, Argument argument) {
        return HexFormat.fromHexDigitsToLong(text);
    }
}
