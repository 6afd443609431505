// The short example of the library parts. Run after the build:
//   java -cp target/program.jar example/Example.java
import adapters.Adapter;
import cli.Argument;
import cli.ArgumentAnnotation;
import cli.CommandLineParser;
import cli.OptionAnnotation;
import codegen.c.HeaderCodegen;
import config.RewriteConfig;
import config.SessionContext;
import converters.StandardConverters;
import diagnostics.ErrorReporter;
import dictionary.Version;
import fix.AssetClass;
import fix.Exchange;
import fix.FixDictionary;
import java.io.File;
import java.io.StringReader;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import javax.xml.stream.XMLInputFactory;
import layout.Layout;
import model.Field;
import model.FieldFormat;
import model.FormatKind;
import model.Message;
import model.MessageField;
import model.MessageGroup;
import model.MessageScope;
import model.MessageSpec;
import model.Window;
import model.WindowSpec;
import model.WindowType;
import printer.Assignment;
import printer.BinaryExpression;
import printer.BinaryOp;
import printer.Block;
import printer.BreakStatement;
import printer.CaseClause;
import printer.Comparison;
import printer.ExpressionFactory;
import printer.FieldDeclaration;
import printer.FieldExpression;
import printer.FieldValue;
import printer.ForStatement;
import printer.IfStatement;
import printer.JavaPrinter;
import printer.MethodInvocation;
import printer.NumberLiteral;
import printer.Statement;
import printer.StatementExpression;
import printer.StringLiteral;
import printer.SwitchStatement;
import printer.Variable;
import printer.VariableAssignment;
import registry.TypeInfo;
import registry.TypeRegistry;
import schema.SchemaContext;
import schema.SchemaReader;
import session.Session;
import session.TimeCountWindowRewriter;
import session.TimeTimeWindowRewriter;
import settings.Credentials;
import settings.SessionSettings;
import types.ArrayType;
import types.DataType;
import types.StringType;
import types.TupleType;
import types.ValueType;
import xml.delegate.DelegatingXmlReader;
import xml.filter.FilterRun;
import xml.filter.Handler;
import xml.filter.ValueHandler;

public class Example {
    public static void main(String[] args) throws Exception {
        commandLine();
        dictionary();
        xmlChain();
        printTree();
        cHeader();
        fixSession();
        windows();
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

    // Prints a small tree as source text, and a call with the types of two symbols.
    static void printTree() {
        Variable count = new Variable("count", DataType.INT32);
        Variable total = new Variable("total", DataType.INT64);
        Variable i = new Variable("i", DataType.INT32);
        Statement ifElse = new IfStatement(
                new Comparison(count, BinaryOp.GT, NumberLiteral.of(10)),
                new Block(new StatementExpression(new Assignment(total, new BinaryExpression(total, BinaryOp.ADD, count)))),
                new Block(new StatementExpression(new Assignment(total, NumberLiteral.of(0)))));
        Statement loop = new ForStatement(
                new FieldDeclaration(DataType.INT32, new VariableAssignment(i, NumberLiteral.of(0))),
                new Comparison(i, BinaryOp.LT, count),
                new Assignment(i, new BinaryExpression(i, BinaryOp.ADD, NumberLiteral.of(1))),
                new Block(new StatementExpression(new MethodInvocation("log", new StringLiteral("step"), i))));
        Statement choice = new SwitchStatement(count,
                new CaseClause(NumberLiteral.of(1), new StatementExpression(new Assignment(total, NumberLiteral.of(1))),
                        new BreakStatement()),
                new CaseClause(NumberLiteral.of(2), new StatementExpression(new MethodInvocation("reset")),
                        new BreakStatement()));
        System.out.print(JavaPrinter.toSource(List.of(ifElse, loop, choice)));
        System.out.println(JavaPrinter.formatCall("max", count, total));
    }

    // Writes the C header of a small schema (a group of two messages and a table message) and prints it.
    static void cHeader() throws Exception {
        List<FieldExpression> point = List.of(new MessageField("x", DataType.INT32, null), new MessageField("y", DataType.INT32, null));
        MessageGroup quotes = new MessageGroup("quote$group",
                new MessageField("symbol", StringType.of(13), null),
                new MessageField("levels", new ArrayType(DataType.INT32, 3), null),
                new MessageField("pos", new TupleType(new DataType(ValueType.TUPLE, 8), point), null),
                new MessageField("time", DataType.TIMESTAMP, null));
        MessageSpec bid = new MessageSpec("bid"), ask = new MessageSpec("ask");
        quotes.addMessage(bid);
        quotes.addMessage(ask);
        MessageSpec trade = new MessageSpec("trade", new MessageField("price", DataType.MONEY, null),
                new MessageField("qty", DataType.UINT32, null));
        TypeRegistry registry = new TypeRegistry(new Layout(32, 8, 8, 2));
        for (MessageSpec m : List.of(bid, ask, trade)) {
            registry.register(m.getName());
        }
        File dir = Files.createTempDirectory("c-header").toFile();
        File h = new HeaderCodegen(registry, dir).writeHeader(() -> "market-data", List.of(quotes), List.of(() -> trade));
        System.out.print(h.getName() + ":\n" + Files.readString(h.toPath()));
    }

    // Generates a FIX 4.4 session's logic and prints it; encodes an order with two formatted fields.
    static void fixSession() throws Exception {
        SessionSettings settings = new SessionSettings(Version.FIX44, 30000, SessionSettings.ResetMode.ALWAYS, new Credentials("trader", "secret"));
        settings.getDefaults().set("SenderCompID", "BUYSIDE").set("TargetCompID", "EXCHANGE");
        SessionContext config = new SessionContext("ORDERS", settings);
        config.setRecoversGaps(true);
        config.setChecksOrigSendingTime(true);
        config.setSendsNextExpectedSeqNum(true);
        MessageSpec spec = new MessageSpec("NewOrderSingle", new MessageField("OrderQty", DataType.INT32, null), new MessageField("Price", DataType.INT64, null));
        Message order = new Message(spec, "NewOrderSingle", "order.fix")
                .header(new Field("MsgSeqNum", "2")).header(new Field("SendingTime", "20250101-12:00:00.000"))
                .add(new Field("Symbol", "ACME"))
                .add(new Field("OrderQty", "", new FieldFormat(FormatKind.DECIMAL_INTEGER, 6), "", null))
                .add(new Field("Price", "", new FieldFormat(FormatKind.DECIMAL_INTEGER, 8), "", null));
        ErrorReporter reporter = new ErrorReporter();
        System.out.print(JavaPrinter.toSource(new Session(config, reporter).generate(order)));
        System.out.println(order.getRawText().replace('\u0001', '|') + " " + reporter.getReports());
    }

    // Rewrites a time/count window (10 s of trades, 5 quotes) and a time/time window (10 s, 20 s) joining trades and
    // quotes of a symbol where the price exceeds the bid; prints the messages created.
    static void windows() throws Exception {
        Adapter feed = new Adapter("exchange", true);
        MessageField price = new MessageField("price", DataType.MONEY, null), bid = new MessageField("bid", DataType.MONEY, null);
        MessageGroup trades = new MessageGroup("trade", feed, new TypeInfo("Trade", 1), new MessageField("symbol", StringType.of(8), null), price);
        MessageGroup quotes = new MessageGroup("quote", feed, new TypeInfo("Quote", 2), new MessageField("symbol", StringType.of(8), null), bid);
        Comparison above = new Comparison(new FieldValue(ExpressionFactory.IN, price), BinaryOp.GT, new FieldValue(ExpressionFactory.IN, bid));
        MessageScope scope = new MessageScope();
        RewriteConfig config = new RewriteConfig(new ExpressionFactory(), DataType.UINT16);
        WindowSpec timeCount = new WindowSpec("tradeQuote", scope, new Window(WindowType.TIME, 10000, trades),
                new Window(WindowType.COUNT, 5, quotes), above, null, "symbol");
        System.out.print(JavaPrinter.toSource(new TimeCountWindowRewriter(config).rewrite(timeCount)));
        WindowSpec timeTime = new WindowSpec("tradeQuote2", scope, new Window(WindowType.TIME, 10000, trades),
                new Window(WindowType.TIME, 20000, quotes), above, null, "symbol");
        System.out.print(JavaPrinter.toSource(new TimeTimeWindowRewriter(config).rewrite(timeTime)));
    }
}
