/*
 * Reads the command line into the static fields of LicenseOptions, then prints every declared
 * field as its option name, a space and its value.
 */
package settings;

import cli.CommandLineParser;
import cli.OptionAnnotation;
import converters.StandardConverters;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;

// The license tool's start: parses a license request and prints it, one option a line. It makes
// no key.
public class Main {
    public static void main(String[] args) throws Exception {
        // A failed parse ends the process with status 2 and prints nothing.
        if (!CommandLineParser.parseArgs(args, LicenseOptions.class, StandardConverters.class, null))
            System.exit(2);
        for (Field field : LicenseOptions.class.getDeclaredFields()) {
            OptionAnnotation option = field.getAnnotation(OptionAnnotation.class);
            field.setAccessible(true);
            Object value = field.get(null);
            // Longs print as sixteen zero-padded lowercase hex digits, so 255 gives
            // 00000000000000ff; dates follow the format of their option's argument.
            if (value instanceof Long)
                value = String.format("%016x", value);
            else if (value instanceof Date)
                value = new SimpleDateFormat(option.argument().format()).format(value);
            System.out.println(option.name() + " " + value);
        }
    }
}
