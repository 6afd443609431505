/*
 * Declares command-line options for creating a license key, each bound to a static field. The
 * OptionAnnotation metadata gives each option's name, description, placeholder and format, and a
 * converter for the chip ID. The options cover store location, licensee, expiry date, chip ID,
 * latency, venue, private key, passphrase and output path.
 */
package settings;

import fix.Exchange;

import cli.Argument;
import cli.OptionAnnotation;
import cli.Options;

import converters.HexConverter;

import java.io.File;
import java.net.URI;
import java.util.Date;

/**
 * All fields are static, so parsed values are shared class-wide rather than held per instance.
 */
public class LicenseOptions extends Options {

    @OptionAnnotation(name="-store", description="URL of the license management store, e.g. [file://]<path> for file based store",
            argument = @Argument(placeholder = "URL", defaultValue = "<home>/.cepappliance"))
    private static String storeUrl;

    @OptionAnnotation(name="-licensee", description="licensee name, e.g. Acme, Contoso, Northwind etc.",
            argument = @Argument(placeholder = "name"))
    private static String licensee;

    @OptionAnnotation(name="-valid-till", description="license expiration date; license becomes invalid after midnight on this date",
            argument = @Argument(placeholder = "YYYY-MM-DD", format = "yyyy-MM-dd"))
    private static Date validTill;

    /**
     * Sixteen hex digits are exactly 64 bits, the full width of the long field and of the chip-ID
     * word that LicenseParser reads.
     */
    @OptionAnnotation(name="-chip-id", description="ID of the chip authorized to execute CEPappliance IP core",
            argument = @Argument(placeholder = "16 hexadecimal digits", format = "HEXADECIMAL", length = 16),
            converter = HexConverter.class)
    private static long chipId;

    @OptionAnnotation(name="-latency", description="latency augment in microseconds",
            argument = @Argument(placeholder = "number"))
    private static double latency;

    /**
     * The Exchange type limits the value to MOEX, CME, NYSE or LSE.
     */
    @OptionAnnotation(name="-venue", description="authorized trading venue, e.g. MOEX, CME, LSE or NYSE",
            argument = @Argument(placeholder = "short name"))
    private static Exchange venue;

    @OptionAnnotation(name="-private-key", description="URI of a file containing the private key",
            argument = @Argument(placeholder = "URI"))
    private static URI privateKey;

    @OptionAnnotation(name="-passphrase", description="",
            argument = @Argument(placeholder = "10 ASCII characters", length = 10))
    private static String passphrase;

    @OptionAnnotation(name="-out", description="pathname of a license key to be created",
            argument = @Argument(placeholder = "pathname"))
    private static File outFile;
}
