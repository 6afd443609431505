package session;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import config.RewriteConfig;
import model.BodyBuffer;
import model.BuildException;
import model.CombinedMessage;
import model.FieldRef;
import model.MessageException;
import model.MessageNode;
import model.MessageSpec;
import model.MessageUnion;
import model.PendingMessage;
import model.RepeatMessage;
import model.SpecException;
import model.Window;
import model.WindowMessage;
import model.WindowSpec;
import printer.Block;
import printer.Expression;
import printer.ExpressionFactory;
import printer.ExpressionList;
import printer.ExpressionWriter;
import printer.FieldDeclaration;
import printer.FieldExpression;
import printer.IfStatement;
import printer.NumberLiteral;
import printer.Statement;
import printer.StatementExpression;
import printer.Variable;
import printer.VariableAssignment;
import printer.WhileStatement;
import types.DataType;

/**
 * Rewrites a window spec of two windows into messages of the spec's scope, and returns them as logic: a labelled
 * block a message.
 * <p>
 * The window message receives the messages of both sources and the advance messages of both partitions; its
 * $sourceType tells which. For each partition it keeps the index of the newest message, the number expired and,
 * negative, the number its repeat visits. On a message of a source the plan starts both repeats; a repeat counts
 * its counter up to zero and steps the index through the partition, which keeps the messages of its own source, so
 * that a message of the other source meets each of them (the result) until they expire (the expiry and the advance,
 * which goes back to the window). The source types are bound to the message types of the window adapters that
 * deliver each source; comparisons with them become comparisons with those types.
 */
public abstract class WindowRewriter {
    /** The source types of the advance messages of the first and second partition. */
    static final Expression firstAdvance = new Variable("$firstAdvance", null), secondAdvance = new Variable("$secondAdvance", null);
    /** The type of indexes and counts. */
    static final DataType INDEX = DataType.INT64;

    final ExpressionFactory builder;
    final DataType sourceTypeValue;
    final Variable firstType, secondType;
    final Linker linker = new Linker();

    protected WindowRewriter(RewriteConfig config) {
        builder = config.getFactory();
        sourceTypeValue = config.getSourceType();
        firstType = new Variable("$firstType", sourceTypeValue);
        secondType = new Variable("$secondType", sourceTypeValue);
    }

    /** Rewrites the spec; the scope binds it to the output. */
    public List<Statement> rewrite(WindowSpec spec) throws MessageException, BuildException, SpecException {
        RewriteContext context = createContext(spec);
        linker.bind(firstType, context.firstWindow);
        linker.bind(secondType, context.secondWindow);
        rewrite(context);
        return linker.statements(context);
    }

    protected RewriteContext createContext(WindowSpec windowSpec) {
        return new RewriteContext(windowSpec, false, linker);
    }

    protected abstract void rewrite(RewriteContext context) throws MessageException, BuildException, SpecException;

    /** The window message, whose input combines both sources; the advances join it later. */
    WindowMessage createWindow(RewriteContext context) throws MessageException {
        CombinedMessage input = context.owner.createWindow(context.uniqueName("input"), context.firstWindow.getSource());
        input.add(context.secondWindow.getSource());
        for (FieldExpression f : context.secondFields) {
            if (!context.partition.containsEntry(f)) {
                input.add(f.getName(), f.getType());
            }
        }
        input.add("$sourceType", sourceTypeValue);
        linker.link(input);
        return context.owner.createWindow(context.uniqueName("window"), input, new BodyBuffer());
    }

    /**
     * The indexes of a partition that keeps messages for a time, and what the window does with them on a message of
     * the partition's source, on its advance, on any message but one of its source, and on any but its advance.
     */
    void addIndexes(WindowMessage w, String begin, String current, String index, String count, ExpressionList onSource,
            ExpressionList onAdvance, ExpressionList onOther, ExpressionList onCurrent) {
        Expression b = state(w, begin), c = state(w, current), i = state(w, index), n = state(w, count);
        onSource.getElements().add(builder.assign(b, builder.build(b, builder.build(INDEX))));
        onAdvance.getElements().add(builder.assign(i, builder.build(i, builder.build(INDEX))));
        onOther.getElements().add(builder.assign(n, builder.minus(i, c)));
        onCurrent.getElements().add(builder.assign(c, b));
    }

    /**
     * The indexes of a partition that keeps the last step messages of its source in slots 1 to step + 1, taken
     * modulo step; what the window does on a message of that source, and on any other.
     */
    void addIndexes(WindowMessage w, String count, String count2, String current, String index, NumberLiteral step,
            ExpressionList onSource, ExpressionList onOther) {
        Expression n = state(w, count), n2 = state(w, count2), c = state(w, current), i = state(w, index);
        Expression one = builder.build(INDEX);
        onSource.getElements().add(builder.assign(c, builder.build(builder.compare(c, step), NumberLiteral.of(2), builder.build(c, one))));
        onSource.getElements().add(builder.assign(n, builder.build(builder.lessThan(n, step), builder.build(n, one), step)));
        onOther.getElements().add(builder.assign(i, builder.minus(c, n)));
        onOther.getElements().add(builder.assign(n2, builder.minus(builder.zero(INDEX), n)));
    }

    /** A field the window keeps from message to message, as its body reads and sets it. */
    private Expression state(WindowMessage w, String name) {
        return new printer.FieldRef(w.setField(name, INDEX, null));
    }

    /** The window sends each message on, with what it keeps. */
    void prepare(WindowMessage w) {
        linker.connectAll(w, w.getParameters());
    }

    /** The plan: the window's messages that pass the filter, with a counter for the repeats. */
    PendingMessage createIndexedPlan(RewriteContext context, WindowMessage window, Expression filter) throws MessageException {
        PendingMessage plan = context.owner.createCombined(context.uniqueName("plan"), window, filter);
        linker.connectAll(plan, window);
        linker.connect(plan, "$counter", INDEX, builder.zero(INDEX));
        return plan;
    }

    /** The number of messages a count window keeps. */
    NumberLiteral createStep(Window window) {
        return NumberLiteral.of(window.getSize());
    }

    /**
     * Each partition keeps what its repeat sends, apart by the partition fields, with indexes from one to its newest;
     * a repeat goes on while its counter is below zero.
     */
    void linkPartitions(WindowMessage first, WindowMessage second, RepeatMessage firstRepeat, RepeatMessage secondRepeat,
            RewriteContext context, IndexBounds bounds) {
        bounds.firstStart = bounds.secondStart = builder.build(INDEX);
        bounds.firstEnd = linkPartition(first, firstRepeat, "$firstCurrentIndex", context);
        bounds.secondEnd = linkPartition(second, secondRepeat, "$secondCurrentIndex", context);
    }

    private Expression linkPartition(WindowMessage partition, RepeatMessage repeat, String newest, RewriteContext context) {
        linker.connectAll(partition, repeat);
        repeat.setCondition(builder.lessThan(builder.build(repeat.getParameters().findField("$counter"), true), builder.zero(INDEX)));
        partitionBy(partition, context.partition);
        return builder.build(partition.getField(newest), true);
    }

    private void partitionBy(PendingMessage m, Partition partition) {
        List<Expression> keys = new ArrayList<>();
        for (PartitionField p : partition.entries) {
            keys.add(builder.build(m.getField(p.field.getName()), true));
        }
        if (!keys.isEmpty()) {
            m.getBody().add(builder.call("partition", keys.toArray(new Expression[0])));
        }
    }

    /** The partition finds its messages by the index field, from start to end. */
    void addIndex(WindowMessage w, String name, Expression start, Expression end) {
        w.getBody().add(builder.call("index", builder.build(w.getField(name), true), start, end));
    }

    /** A result: a message of the other source meets one the partition keeps, and the spec's expression holds. */
    Expression buildResult(Expression input, Window window, WindowMessage partition, Expression otherType) throws BuildException {
        return builder.and(builder.equal(sourceType(partition), otherType), builder.build(input, partition, true));
    }

    /** An expiry: a message of the partition's own source leaves the window. */
    Expression buildExpiry(Expression input, Window window, WindowMessage partition, Expression otherType) {
        return builder.notEqual(sourceType(partition), otherType);
    }

    private Expression sourceType(WindowMessage partition) {
        return builder.build(partition.getField("$sourceType"), true);
    }

    /** The output: the combined results under the spec's options, apart by the partition fields; named as the spec. */
    PendingMessage createOutput(WindowSpec input, CombinedMessage combined, Expression options, Partition partition) throws MessageException {
        PendingMessage output = input.getScope().createCombined(input.getName(), combined, options);
        output.add(new BodyBuffer());
        linker.connectAll(output, combined);
        partitionBy(output, partition);
        linker.link(combined);
        linker.link(output);
        return output;
    }

    /** Gives messages their fields, and turns the linked ones into logic once the source types are bound. */
    class Linker {
        private final List<ValueBinding> bindings = new ArrayList<>();
        private final Set<MessageSpec> linked = new HashSet<>();

        void reset() {
            bindings.clear();
            linked.clear();
        }

        /** Binds the source type to the message types of the window adapters that deliver the window's source. */
        void bind(Variable sourceType, Window window) throws SpecException {
            AdapterCollection found = new AdapterCollection();
            new AdapterCollector().accept((MessageNode) window.getSource(), found);
            Map<String, Variable> values = new LinkedHashMap<>();
            for (AdapterKey key : found.adapters) {
                String name = key.messageType != null ? key.messageType : key.adapter.getName();
                values.putIfAbsent(name, new Variable(name, sourceTypeValue));
            }
            if (values.isEmpty()) {
                throw new SpecException("No window adapter delivers the messages of " + window.getSource().getName());
            }
            bindings.add(new ValueBinding(sourceType, new ArrayList<>(values.values())));
        }

        /** The node passes the field of its input on. */
        void connect(PendingMessage node, FieldExpression field) {
            connect(node, field.getName(), field.getType(), builder.build(field, true));
        }

        /** The node passes all the fields of its input on. */
        void connectAll(PendingMessage node, MessageSpec input) {
            for (FieldExpression f : input.getFields()) {
                connect(node, f);
            }
        }

        void connect(PendingMessage node, String name, DataType type, Expression value) {
            node.setField(name, type, value);
        }

        void link(MessageNode node) {
            linked.add((MessageSpec) node);
        }

        /** The results of the union receive the messages of its window. */
        void link(MessageUnion union) {
            PendingMessage window = null;
            for (PendingMessage m : union.getMessages()) {
                if (m instanceof WindowMessage) {
                    window = m;
                } else {
                    if (m.getParameters() == null) {
                        m.add(window);
                    }
                    linked.add(m);
                }
            }
        }

        /** The linked messages in the order of the scope, their expressions rewritten for the bound source types. */
        List<Statement> statements(RewriteContext context) {
            EqualityRewriter equality = new EqualityRewriter(builder);
            List<Statement> logic = new ArrayList<>();
            for (MessageSpec spec : context.owner.getSpecs()) {
                if (!linked.contains(spec)) {
                    continue;
                }
                PendingMessage m = (PendingMessage) spec;
                for (ValueBinding b : bindings) {
                    m.setCondition(m.getCondition() == null ? null : equality.transform(m.getCondition(), b));
                    for (FieldExpression f : m.getFields()) {
                        FieldRef r = (FieldRef) f;
                        r.setValue(r.getValue() == null ? null : equality.transform(r.getValue(), b));
                    }
                    if (m.getBody() != null) {
                        m.getBody().getExpressions().replaceAll(e -> equality.transform(e, b));
                    }
                }
                logic.add(statement(m));
            }
            return logic;
        }

        /**
         * A message as a labelled block: its input, its kept fields, its body, then the fields it sends, under its
         * condition (a repeat sends again while it holds).
         */
        private Statement statement(PendingMessage m) {
            List<Statement> body = new ArrayList<>(), sent = new ArrayList<>();
            body.add(call("from", m instanceof CombinedMessage ? ((CombinedMessage) m).getSpecs() : List.of(m.getParameters())));
            if (m instanceof WindowMessage) {
                WindowMessage w = (WindowMessage) m;
                if (w.getWindow() > 0) {
                    body.add(new StatementExpression(builder.call("window", NumberLiteral.of(w.getWindow()))));
                }
                if (!w.getExpired().getMessages().isEmpty()) {
                    body.add(call("expire", w.getExpired().getMessages()));
                }
            }
            for (FieldExpression f : m.getFields()) {
                FieldRef r = (FieldRef) f;
                Variable v = new Variable(r.getName(), r.getType());
                (r.getValue() == null ? body : sent).add(new FieldDeclaration(r.getType(), r.getValue() == null ? v : new VariableAssignment(v, r.getValue())));
            }
            if (m.getBody() != null) {
                body.addAll(ExpressionWriter.statements(m.getBody().getExpressions()));
            }
            if (m.getCondition() == null) {
                body.addAll(sent);
            } else {
                Block block = new Block(sent.toArray(new Statement[0]));
                body.add(m instanceof RepeatMessage ? new WhileStatement(m.getCondition(), block) : new IfStatement(m.getCondition(), block, null));
            }
            Block s = new Block(body.toArray(new Statement[0]));
            s.setLabel(m.getName());
            return s;
        }

        private Statement call(String name, Iterable<? extends MessageSpec> messages) {
            List<Expression> names = new ArrayList<>();
            for (MessageSpec s : messages) {
                names.add(new Variable(s.getName(), null));
            }
            return new StatementExpression(builder.call(name, names.toArray(new Expression[0])));
        }
    }
}
