/*
 * Drives CommandLineParser over classes whose fields carry option, argument, reference and group
 * annotations. It checks the values stored, the usage text printed on failure, and that a failed
 * parse leaves earlier values in place. Output is captured by swapping System.out. The annotated
 * fields are static, so their values carry over between parses within a test, and several
 * assertions rely on that.
 */
package cli;

import static org.junit.jupiter.api.Assertions.*;

import convert.GroupConverter;
import convert.Parser;
import converters.StandardConverters;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.jupiter.api.Test;
import settings.LicenseOptions;
import settings.Main;
import settings.OptionsBase;

class CommandLineParserTest {

    static class Copy {
        /**
         * Has a default, so it is optional and is filled even when it is absent.
         */
        @OptionAnnotation(name = "-mode", argument = @Argument(placeholder = "m", defaultValue = "fast"))
        static String mode;
        /**
         * The description is longer than the usage table is wide, so the test can check how its
         * second line is indented.
         */
        @OptionAnnotation(name = "-level", required = true, argument = @Argument(placeholder = "n"),
                description = "how hard to try; a long text that must wrap onto a second line because the usage table is one hundred and twenty columns wide, counting only the letters of its words")
        static double level;
        /**
         * Repeated -tag options collect into this array.
         */
        @OptionAnnotation(name = "-tag")
        static String[] tags;
        /**
         * An unbounded argument that takes every trailing value.
         */
        @ArgumentAnnotation(name = "FILE", maxCount = Integer.MAX_VALUE)
        static List<Object> files;
    }

    static class Sources {
        @OptionAnnotation(name = "-target", argument = @Argument(placeholder = "t", defaultValue = "a.out"))
        static String target;
        /**
         * Needs two or three values, which the usage shows as "SRC SRC [SRC]".
         */
        @ArgumentAnnotation(name = "SRC", minCount = 2, maxCount = 3)
        static List<Object> sources;
        /**
         * A List typed by an enum, used to check that elements are converted.
         */
        @OptionAnnotation(name = "-unit")
        static List<TimeUnit> units;
    }

    /**
     * Reuses Copy's -mode and FILE but sets its own required flag and counts: -mode becomes
     * required and FILE takes zero to two values.
     */
    static class Refs {
        @OptionRef(name = "-mode", required = true, source = Copy.class)
        static String mode;
        @ArgumentRef(name = "FILE", minCount = 0, maxCount = 2, source = Copy.class)
        static List<Object> files;
    }

    static class Request extends OptionsBase {
        @OptionAnnotation(name = "-n")
        String n;
    }

    static class Commands extends GroupConverter {
        Commands(Parser parser) {
            super(parser, StandardConverters.class);
        }

        /**
         * Only "issue" creates a member object; any other name gives null.
         */
        protected Object create(String name) {
            return name.equals("issue") ? new Request() : null;
        }
    }

    static class Tool {
        @OptionGroup(name = "command", members = @GroupMember(name = "issue"), converter = Commands.class)
        static Object command;
    }

    /**
     * Restores System.out in finally, so a failed assertion inside run does not leave output
     * captured. Autoflush sends each print straight to the buffer.
     */
    static String out(Runnable run) {
        PrintStream old = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buffer, true));
        try {
            run.run();
        }
        finally {
            System.setOut(old);
        }
        return buffer.toString();
    }

    static boolean parse(Class type, String... args) {
        return CommandLineParser.parseArgs(args, type, StandardConverters.class, null);
    }

    /**
     * Reads a field even when it is private; target is null for static fields.
     */
    static Object field(Class type, Object target, String name) throws Exception {
        java.lang.reflect.Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }

    @Test
    void licenseToolPrintsRequestAndRejectsBadLines() throws Exception {
        String printed = out(() -> {
            try {
                Main.main(new String[] {"-licensee", "Acme", "-valid-till", "2027-06-30", "-chip-id", "00000000deadbeef", "-venue", "MOEX", "-out", "key.bin"});
            }
            catch (Exception ex) {
                throw new AssertionError(ex);
            }
        });
        for (String line : new String[] {"-licensee Acme", "-valid-till 2027-06-30", "-chip-id 00000000deadbeef", "-venue MOEX", "-out key.bin"})
            assertTrue(printed.contains(line + System.lineSeparator()), line);
        // Each line breaks one rule: an unknown option, a missing value, a 15-digit chip id, a day
        // the month lacks, an unknown venue, a short passphrase, or a stray argument.
        String[][] bad = {{"-licensee", "Other", "-bogus"}, {"-licensee"}, {"-chip-id", "0000000deadbeef"},
                {"-valid-till", "2027-02-30"}, {"-venue", "XETRA"}, {"-passphrase", "short"}, {"stray"}};
        for (String[] line : bad) {
            String[] usage = out(() -> assertFalse(parse(LicenseOptions.class, line), Arrays.toString(line))).split("\\R");
            // The usage line wraps at 120 columns under the first parameter; the table follows.
            assertTrue(usage[1].startsWith(" ".repeat(usage[0].indexOf(" [") + 1) + "["), usage[1]);
            assertTrue(Arrays.stream(usage).anyMatch(l -> l.startsWith("  -chip-id <16 hexadecimal digits>   ID of the chip")));
        }
        // A failed parse writes nothing.
        assertEquals("Acme", field(LicenseOptions.class, null, "licensee"));
    }

    @Test
    void parsesDefaultsArraysListsAndRequiredOptions() {
        // x and y fill FILE because no option follows them, and both -tag values are kept in
        // order.
        assertTrue(parse(Copy.class, "-level", "2", "-tag", "a", "-tag", "b", "x", "y"));
        assertEquals("fast", Copy.mode);
        assertEquals(2.0, Copy.level);
        assertArrayEquals(new String[] {"a", "b"}, Copy.tags);
        assertEquals(List.of("x", "y"), Copy.files);

        String[] usage = out(() -> assertFalse(parse(Copy.class, "z"))).split("\\R");
        // The failed parse kept FILE from the previous successful one.
        assertEquals(List.of("x", "y"), Copy.files);
        // Optional options appear in brackets, required ones appear bare, and an unbounded
        // argument appears as FILE [FILE ...].
        assertTrue(usage[0].endsWith(" [-mode <m>] -level <n> [-tag] FILE [FILE ...]"), usage[0]);
        // Help text wraps under its column.
        int at = Arrays.asList(usage).indexOf(Arrays.stream(usage).filter(l -> l.startsWith("  -level <n> ")).findFirst().orElseThrow());
        // The continuation must start exactly at the column where "how" begins on the -level line.
        assertTrue(usage[at + 1].matches(" {" + usage[at].indexOf("how") + "}\\S.*"), usage[at + 1]);
        // The line before the -level entry ends the -mode entry, which shows its default.
        assertTrue(usage[at - 1].endsWith("(default is fast)"));

        // An argument's values stop at an option, whose own value may start with '-', and number
        // at least the argument's minCount.
        assertTrue(parse(Copy.class, "x", "-level", "-1.5"));
        assertEquals(List.of("x"), Copy.files);
        assertEquals(-1.5, Copy.level);
        assertTrue(parse(Sources.class, "m.c", "n.c", "-target", "out", "-unit", "SECONDS"));
        assertEquals(List.of("m.c", "n.c"), Sources.sources);
        // A typed List converts its elements to the type argument.
        assertEquals(List.of(TimeUnit.SECONDS), Sources.units);
        assertEquals("out", Sources.target);
        for (String[] line : new String[][] {{"m.c"}, {"m.c", "-target", "zz"}})
            assertTrue(out(() -> assertFalse(parse(Sources.class, line))).contains("SRC SRC [SRC]"));
        // The failed parse that supplied "-target zz" still left target as "out".
        assertEquals("out", Sources.target);
    }

    @Test
    void refsTakeTheirOwnRequiredFlagAndCounts() {
        String[] usage = out(() -> assertFalse(parse(Refs.class))).split("\\R");
        // FILE with zero to two values shows as nested optional brackets.
        assertTrue(Arrays.asList(usage).contains("  [FILE [FILE]]  "), String.join("\n", usage));
        assertTrue(parse(Refs.class, "-mode", "slow", "a", "b"));
        assertEquals("slow", Refs.mode);
        assertEquals(List.of("a", "b"), Refs.files);
        // A third FILE goes over Refs' maximum of 2, even though Copy allows any number.
        assertFalse(out(() -> assertFalse(parse(Refs.class, "-mode", "slow", "a", "b", "c"))).isEmpty());
    }

    @Test
    void groupRunsTheNestedParseOfTheChosenMember() throws Exception {
        // "issue" picks the member, and the remaining arguments go to the nested parse of Request.
        assertTrue(parse(Tool.class, "issue", "-store", "file:///tmp/s", "-n", "7"));
        Request request = (Request) Tool.command;
        // -store is stored in the private field storeOption declared by OptionsBase.
        assertEquals("file:///tmp/s", field(OptionsBase.class, request, "storeOption"));
        assertEquals("7", request.n);
        // A failed nested parse prints the member's usage only, and the outer parse fails.
        String usage = out(() -> assertFalse(parse(Tool.class, "issue", "-bogus")));
        // The usage shows -n together with the inherited -store, and never the outer <command>
        // parameter.
        assertTrue(usage.contains(" issue [-n] [-store <URL>]") && !usage.contains("<command>"), usage);
        // The failed nested parse left the earlier Request in the group field.
        assertSame(request, Tool.command);
        assertTrue(out(() -> assertFalse(parse(Tool.class))).contains("<command>"));
    }
}
