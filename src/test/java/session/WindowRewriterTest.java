/*
 * Checks that the window rewriters turn a spec of two windows into labelled query blocks, by
 * printing the rewritten expressions with JavaPrinter and matching the block labels and code
 * fragments. The fixtures are shared by every test: one adapter, two groups (trades holding price
 * and quotes holding bid, each with a symbol field), the condition price > bid, and one
 * MessageScope in which a rewritten spec registers its output. Other tests cover EqualityRewriter,
 * which expands a variable bound to several values, and AdapterCollector, which gathers window
 * adapters from a graph. They also cover the errors raised for a source with no window adapter and
 * for an unknown field.
 */
package session;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import adapters.Adapter;
import config.RewriteConfig;
import model.BuildException;
import model.CombinedMessage;
import model.MessageField;
import model.MessageGroup;
import model.MessageScope;
import model.MessageSpec;
import model.SpecException;
import model.Window;
import model.WindowSpec;
import model.WindowType;
import org.junit.jupiter.api.Test;
import printer.ArgumentList;
import printer.BinaryOp;
import printer.Comparison;
import printer.Expression;
import printer.ExpressionFactory;
import printer.FieldValue;
import printer.JavaPrinter;
import printer.NumberLiteral;
import printer.Variable;
import printer.VariableAssignment;
import registry.TypeInfo;
import types.DataType;

class WindowRewriterTest {
    /**
     * The tests treat the true flag as marking a window adapter. Groups on the false-flagged audit
     * adapter are left out of source-type checks or make the rewrite fail.
     */
    final Adapter feed = new Adapter("exchange", true);
    /**
     * price lives only in trades and bid only in quotes, so the condition below always compares
     * fields across the two windows.
     */
    final MessageField price = new MessageField("price", DataType.MONEY, null), bid = new MessageField("bid", DataType.MONEY, null);
    /**
     * The type names Trade and Quote are what the generated code compares with in.$sourceType.
     */
    final MessageGroup trades = group("trade", feed, "Trade", price), quotes = group("quote", feed, "Quote", bid);
    /**
     * This condition reappears in the result blocks joined with source-type checks, such as
     * (in.$sourceType == Quote) && (in.price > in.bid).
     */
    final Expression above = new Comparison(new FieldValue(ExpressionFactory.IN, price), BinaryOp.GT, new FieldValue(ExpressionFactory.IN, bid));
    /**
     * A single scope is shared by a test's specs and windows; the first test reads the spec's
     * output message back from it.
     */
    final MessageScope scope = new MessageScope();
    /**
     * The generated $sourceType columns come out declared as uint16, matching the DataType passed
     * here.
     */
    final RewriteConfig config = new RewriteConfig(new ExpressionFactory(), DataType.UINT16);

    /**
     * Each group puts symbol first, which spec() names as the partition field, so both windows
     * partition by it.
     */
    static MessageGroup group(String name, Adapter adapter, String type, MessageField field) {
        return new MessageGroup(name, adapter, new TypeInfo(type, 1), new MessageField("symbol", DataType.INT32, null), field);
    }

    /**
     * The partition field is fixed to symbol, which shows up as partition(in.symbol) in each
     * partition window.
     */
    WindowSpec spec(String name, Window first, Window second, Expression expression) {
        return new WindowSpec(name, scope, first, second, expression, null, "symbol");
    }

    String rewrite(WindowRewriter rewriter, WindowSpec spec) throws Exception {
        return JavaPrinter.toSource(rewriter.rewrite(spec));
    }

    /**
     * The failure message carries the whole generated source, so a missing fragment can be found
     * in context.
     */
    static void assertContains(String s, String... parts) {
        for (String part : parts) {
            assertTrue(s.contains(part), part + " in\n" + s);
        }
    }

    /**
     * Collects the block labels that start a line: "tq$plan: {" gives "plan", and the spec's own
     * block "tq: {" gives the empty string. Specs with another name are not matched.
     */
    static List<String> labels(String s) {
        List<String> names = new ArrayList<>();
        for (Matcher m = Pattern.compile("(?m)^tq\\$?(\\w*): \\{").matcher(s); m.find();) {
            names.add(m.group(1));
        }
        return names;
    }

    @Test
    void rewritesTimeCountWindowIntoPartitionsRepeatsAndResults() throws Exception {
        // A time window of 10000 over trades is paired with a count window of 5 over quotes.
        WindowSpec spec = spec("tq", new Window(WindowType.TIME, 10000, trades), new Window(WindowType.COUNT, 5, quotes), above);
        String s = rewrite(new TimeCountWindowRewriter(config), spec);
        // The expected order is the order of the blocks in the printed source, with the spec's own
        // block last.
        assertEquals(List.of("input", "window", "plan", "firstRepeat", "secondRepeat", "firstPartitionWindow", "secondPartitionWindow",
                "firstResult", "firstDeleteExpiredTuple", "firstAdvanceWindow", "secondResult", "combinedResult", ""), labels(s));
        // The count window's index wraps from above 5 back to 2 and its count stops at 5. The time
        // window's count is the difference between its begin and current indices.
        assertContains(s, "from(trade, quote, tq$firstAdvanceWindow);",
                "    if (in.$sourceType == Trade) {\n        $firstBeginIndex = $firstBeginIndex + 1;",
                "$secondCurrentIndex = $secondCurrentIndex > 5 ? 2 : $secondCurrentIndex + 1;",
                "$secondCount = $secondCount < 5 ? $secondCount + 1 : 5;", "$firstCount = $firstIndex - $firstCurrentIndex;",
                "tq$plan: {\n    from(tq$window);\n    if (in.$sourceType != $firstAdvance) {",
                "in.$counter = in.$firstCount;\n    while (in.$counter < 0) {", "int64 $firstIndex = in.$firstIndex + 1",
                "in.$counter = in.$secondCount2;\n    while (in.$counter < 0) {",
                "int64 $secondIndex = in.$secondIndex > 5 ? 2 : in.$secondIndex + 1",
                "window(10000);\n    expire(tq$firstDeleteExpiredTuple);\n    partition(in.symbol);\n    index(in.$firstIndex, 1, in.$firstCurrentIndex);",
                "window(5);", "if ((in.$sourceType == Quote) && (in.price > in.bid))", "tq$firstDeleteExpiredTuple: {\n    from(tq$firstPartitionWindow);\n    if (in.$sourceType != Quote) {",
                "uint16 $sourceType = $firstAdvance", "if ((in.$sourceType != Quote) && (in.price > in.bid))",
                "from(tq$firstResult, tq$secondResult);");
        // both repeats count their counter up and carry $secondCount2 on as $secondCount (the call's crossed names)
        assertEquals(2, s.split("int64 \\$counter = in.\\$counter \\+ 1", -1).length - 1);
        assertEquals(2, s.split("int64 \\$secondCount = in.\\$secondCount2", -1).length - 1);
        // the output stands for the spec; the partition field comes once
        MessageSpec output = scope.getOutput(spec);
        // The output message keeps price and bid from the two windows, and symbol only once.
        assertEquals("[price, symbol, bid]", output.getFields().toString());
    }

    @Test
    void rewritesTimeTimeWindowWithTwoAdvances() throws Exception {
        // With two time windows, each window gets its own advance block, so the input block reads
        // from both advance windows.
        String s = rewrite(new TimeTimeWindowRewriter(config),
                spec("tq", new Window(WindowType.TIME, 10000, trades), new Window(WindowType.TIME, 20000, quotes), above));
        assertContains(s, "from(trade, quote, tq$firstAdvanceWindow, tq$secondAdvanceWindow);",
                "        } else {\n            if (in.$sourceType == $firstAdvance) {\n                $firstIndex = $firstIndex + 1;",
                "                $secondIndex = $secondIndex + 1;\n            }\n            $secondCount = $secondIndex - $secondCurrentIndex;",
                "if ((in.$sourceType != $firstAdvance) && (in.$sourceType != $secondAdvance))", "window(20000);",
                "index(in.$secondIndex, 1, in.$secondCurrentIndex);", "if ((in.$sourceType == Trade) && (in.price > in.bid))",
                "uint16 $sourceType = $secondAdvance", "tq$secondDeleteExpiredTuple: {\n    from(tq$secondPartitionWindow);\n    if (in.$sourceType != Trade) {");
    }

    @Test
    void takesTheTimeWindowFirstInEitherOrder() throws Exception {
        // The same two window objects are reused, so only their order in the spec differs.
        Window time = new Window(WindowType.TIME, 10000, trades), count = new Window(WindowType.COUNT, 5, quotes);
        String timeCount = rewrite(new TimeCountWindowRewriter(config), spec("tq", time, count, above));
        String countTime = rewrite(new TimeCountWindowRewriter(config), spec("ct", count, time, above));
        // Putting the count window first gives the same text as putting the time window first,
        // once the ct prefix and base label are renamed to tq.
        assertEquals(timeCount, countTime.replace("ct$", "tq$").replace("ct: {", "tq: {"));
    }

    @Test
    void bindsSourceTypesToTheTypesOfTheirWindowAdapters() throws Exception {
        // The first window gathers four groups; d sits on the non-window audit adapter.
        CombinedMessage many = scope.createWindow("trades", group("a", feed, "A", price));
        many.add(group("b", feed, "B", price), group("c", feed, "C", price), group("d", new Adapter("audit", false), "D", price));
        CombinedMessage two = scope.createWindow("quotes", quotes);
        two.add(group("q", feed, "Q", bid));
        String s = rewrite(new TimeCountWindowRewriter(config),
                spec("tq", new Window(WindowType.TIME, 10000, many), new Window(WindowType.COUNT, 5, two), above));
        // The first window's check names A, B and C but not D. The second window excludes both
        // Quote and Q.
        assertContains(s, "if (((in.$sourceType == A) || (in.$sourceType == B)) || (in.$sourceType == C)) {",
                "if (((in.$sourceType != Quote) && (in.$sourceType != Q)) && (in.price > in.bid))");
        assertFalse(s.contains("== D"));
    }

    @Test
    void rejectsSourcesWithoutWindowAdapterAndUnknownFields() {
        // Its only source is the audit adapter, so the rewrite throws a SpecException instead of
        // producing blocks.
        MessageGroup audited = group("audited", new Adapter("audit", false), "Audit", price);
        SpecException e = assertThrows(SpecException.class, () -> rewrite(new TimeTimeWindowRewriter(config),
                spec("tq", new Window(WindowType.TIME, 10000, audited), new Window(WindowType.TIME, 20000, quotes), above)));
        assertEquals("No window adapter delivers the messages of audited", e.getMessage());
        // ask is in neither group, so the build stops at the first partition window, which has no
        // such field.
        Expression unknown = new Comparison(new FieldValue(ExpressionFactory.IN, new MessageField("ask", DataType.MONEY, null)), BinaryOp.GT,
                new FieldValue(ExpressionFactory.IN, bid));
        BuildException b = assertThrows(BuildException.class, () -> rewrite(new TimeTimeWindowRewriter(config),
                spec("tq", new Window(WindowType.TIME, 10000, trades), new Window(WindowType.TIME, 20000, quotes), unknown)));
        assertEquals("tq$firstPartitionWindow has no field ask", b.getMessage());
    }

    @Test
    void rewritesComparisonsAssignmentsAndArgumentsOfAVariableBoundToSeveralValues() {
        ExpressionFactory f = new ExpressionFactory();
        Variable v = new Variable("v", DataType.INT32), x = new Variable("x", DataType.INT32), y = new Variable("y", DataType.INT32);
        // v is bound to the three values a, b and c; the values carry no type.
        ValueBinding binding = new ValueBinding(v, List.of(new Variable("a", null), new Variable("b", null), new Variable("c", null)));
        EqualityRewriter rewriter = new EqualityRewriter(f);
        // Equality with v becomes an OR over the bound values. Inequality becomes an AND, and
        // terms that do not mention v, such as y > 1 or x < y, are left as they are.
        assertEquals("((x == a) || (x == b)) || (x == c)", print(rewriter.transform(f.equal(x, v), binding)));
        assertEquals("(((x != a) && (x != b)) && (x != c)) && (y > 1)",
                print(rewriter.transform(f.and(f.notEqual(v, x), f.greaterThan(y, NumberLiteral.of(1))), binding)));
        assertEquals("x < y", print(rewriter.transform(f.lessThan(x, y), binding)));
        // A plain assignment to v takes only a. In an argument list, the extra values go to fresh
        // locals first and v gets c last.
        assertEquals("v = a", print(rewriter.transform(f.assign(v, x), binding)));
        assertEquals("(y = x, $local1 = a, $local2 = b, v = c)",
                print(rewriter.transform(new ArgumentList(new VariableAssignment(y, x), new VariableAssignment(v, x)), binding)));
    }

    @Test
    void collectsOnlyTheWindowAdaptersOfAGraph() throws Exception {
        // The graph holds trades, an audit-adapter group and a second exchange group with type
        // Trade.
        MessageScope graph = new MessageScope();
        graph.add(trades);
        graph.add(group("audit", new Adapter("audit", false), "Audit", price));
        graph.add(group("trade2", feed, "Trade", price));
        AdapterCollection found = new AdapterCollection();
        new AdapterCollector().accept(graph, found);
        // Only one entry comes back: the audit group is left out, and the two exchange groups of
        // type Trade give a single adapter and type pair.
        assertEquals("[{ adapter: exchange, messageType: Trade }]", found.adapters.toString());
    }

    /**
     * The printer's output for a single expression is trimmed so it can be compared with an exact
     * string.
     */
    static String print(Expression e) {
        return JavaPrinter.toSource(List.of(e)).trim();
    }
}
