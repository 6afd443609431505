// The short example of the library parts. Run after the build:
//   java -cp target/program.jar example/Example.java
import cli.Argument;
import cli.ArgumentAnnotation;
import cli.CommandLineParser;
import cli.OptionAnnotation;
import converters.StandardConverters;
import fix.AssetClass;
import fix.Exchange;
import fix.FixDictionary;
import java.io.StringReader;
import java.util.List;
import java.util.Map;
import javax.xml.stream.XMLInputFactory;
import schema.SchemaContext;
import schema.SchemaReader;
import xml.delegate.DelegatingXmlReader;
import xml.filter.FilterRun;
import xml.filter.Handler;
import xml.filter.ValueHandler;

public class Example {
    public static void main(String[] args) throws Exception {
        commandLine();
        dictionary();
        xmlChain();
    }

    static class Copy {
        @OptionAnnotation(name = "-mode", argument = @Argument(placeholder = "m", defaultValue = "fast"))
        static String mode;
        @ArgumentAnnotation(name = "FILE", maxCount = Integer.MAX_VALUE)
        static List<Object> files;
    }

    // Parses a command line into annotated fields; the default fills -mode.
    static void commandLine() {
        boolean ok = CommandLineParser.parseArgs(new String[] {"a.txt", "b.txt"}, Copy.class, StandardConverters.class, null);
        System.out.println("parsed " + ok + ": mode " + Copy.mode + ", files " + Copy.files);
    }

    // Looks up a FIX tag in the dictionary of an exchange and asset class.
    static void dictionary() {
        FixDictionary fx = FixDictionary.dictionaryFor(Exchange.MOEX, AssetClass.FX);
        System.out.println("tag 278 in X-TLR-CURR: " + fx.fieldForTag(278, 0, "X-TLR-CURR") + ", group " + fx.groupName(0, null));
    }

    // Chains a white-space collapsing handler and a pattern check over XML read by StAX.
    static void xmlChain() throws Exception {
        var stax = XMLInputFactory.newInstance().createXMLStreamReader(new StringReader("<order><qty> 12 </qty><qty>x</qty></order>"));
        FilterRun run = new FilterRun(new DelegatingXmlReader(new SchemaReader(stax, new SchemaContext(Map.of()))));
        try {
            run.run(sink -> {
                Handler collapse = new ValueHandler(sink, null, null);
                collapse.setFlag("collapse", true);
                return collapse;
            }, sink -> new ValueHandler(sink, "qty", "\\d+"));
        }
        catch (Exception ex) {
            System.out.println("values " + run.values + ", rejected: " + ex.getMessage());
        }
    }
}
