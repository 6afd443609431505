/*
 * Rewrites a pair made of one time window and one count window into a set of linked messages.
 * These are a shared window message whose body updates index fields by source type, an indexed
 * plan over it, and a repeat and a partition window per side. The time side also gets result,
 * expiry and advance messages, and the count side gets one filtered combined message. Fields are
 * wired with linker.connect as messages are built, and the main messages go to linker.link at the
 * end. rewrite relies on the context presenting the time window first.
 */
package session;

import model.WindowType;

import java.util.Iterator;
import java.util.List;

public class TimeCountWindowRewriter extends WindowRewriter {

    public TimeCountWindowRewriter(config.RewriteConfig config) {
        super(config);
    }

    @Override
    protected RewriteContext createContext(model.WindowSpec windowSpec) {
        // Either order of the two kinds is accepted. The flag is true when the count window came
        // first, and rewrite then asserts that firstWindow is the time window, so the context must
        // present them in that order.
        assert (windowSpec.getFirst().getType() == WindowType.TIME && windowSpec.getSecond().getType() == WindowType.COUNT) ||
                (windowSpec.getFirst().getType() == WindowType.COUNT && windowSpec.getSecond().getType() == WindowType.TIME);
        return new RewriteContext(windowSpec, windowSpec.getFirst().getType() == WindowType.COUNT, linker);
    }

    @Override
    protected void rewrite(RewriteContext context) throws model.MessageException, model.BuildException, model.SpecException {
        assert context.firstWindow.getType() == WindowType.TIME;
        assert context.secondWindow.getType() == WindowType.COUNT;

        // Create window message
        model.WindowMessage window = createWindow(context);

        // Create window lambda
        printer.ExpressionList beginArgs = new printer.ExpressionList();
        // The six lists enter the body before anything else touches them, and the same list
        // objects are then handed to the two addIndexes calls.
        printer.ExpressionList secondBeginArgs = new printer.ExpressionList();
        printer.ExpressionList firstIndexArgs = new printer.ExpressionList();
        printer.ExpressionList firstCountArgs = new printer.ExpressionList();
        printer.ExpressionList secondIndexArgs = new printer.ExpressionList();
        printer.ExpressionList secondCountArgs = new printer.ExpressionList();

        printer.FieldValue sourceType = builder.build(window.getParameters().findField("$sourceType"), true);

        // For $sourceType equal to firstType the body holds beginArgs, secondIndexArgs and
        // secondCountArgs. For secondType it holds secondBeginArgs and secondCountArgs. For any
        // other value it holds secondIndexArgs and firstIndexArgs. firstCountArgs follows the
        // inner choice, so it belongs to both branches that are not firstType.
        window.getBody().add(
            builder.build(builder.equal(sourceType, firstType),
                new printer.ExpressionList(beginArgs, secondIndexArgs, secondCountArgs),
                new printer.ExpressionList(
                    builder.build(builder.equal(sourceType, secondType),
                        new printer.ExpressionList(secondBeginArgs, secondCountArgs),
                        new printer.ExpressionList(secondIndexArgs, firstIndexArgs)
                    ),
                    firstCountArgs
                )
            )
        );

        // Lists are matched to the names by position, not by their own names: secondCountArgs is
        // passed alongside the $first names. The second call takes step and only two lists.
        addIndexes(window, "$firstBeginIndex", "$firstCurrentIndex", "$firstIndex", "$firstCount", beginArgs, firstIndexArgs, firstCountArgs, secondCountArgs);

        // step comes from the count window and is used again by rewriteSecondRepeat when it builds
        // the $secondIndex value.
        printer.NumberLiteral step = createStep(context.secondWindow);
        addIndexes(window, "$secondCount", "$secondCount2", "$secondCurrentIndex", "$secondIndex", step, secondBeginArgs, secondIndexArgs);

        // Prepare
        prepare(window);

        // Create indexed plan
        model.PendingMessage plan = createIndexedPlan(context, window);

        model.MessageScope owner = context.owner;

        // This is the plan field each repeat's assignment targets: firstRepeat sets it from
        // $firstCount and secondRepeat from $secondCount2.
        printer.FieldValue counter = builder.build(plan.getField("$counter"), true);

        // These local names do not match the plan fields they hold: firstCount is $secondCount,
        // secondCount2 is $secondCount2 and secondCount is $counter. The helper calls swap the
        // last two again, so inside both helpers firstCount is $secondCount, secondCount is
        // $secondCount2 and secondCount2 is $counter.
        model.FieldRef firstCount = plan.getField("$secondCount");
        model.FieldRef secondCount2 = plan.getField("$secondCount2");
        model.FieldRef secondCount = plan.getField("$counter");

        model.RepeatMessage firstRepeat = owner.createRepeat(context.uniqueName("firstRepeat"), null, null);
        firstRepeat.add(new model.BodyBuffer());
        firstRepeat.add(plan);
        firstRepeat.add(builder.assign(counter, builder.build(plan.getField("$firstCount"), true)));
        rewriteFirstRepeat(firstRepeat, firstCount, secondCount2, secondCount);

        model.RepeatMessage secondRepeat = owner.createRepeat(context.uniqueName("secondRepeat"), null, null);
        secondRepeat.add(new model.BodyBuffer());
        secondRepeat.add(plan);
        secondRepeat.add(builder.assign(counter, builder.build(secondCount2, true)));
        rewriteSecondRepeat(secondRepeat, step, firstCount, secondCount2, secondCount);

        model.WindowMessage firstPartition = owner.createWindow(
            context.uniqueName("firstPartitionWindow"), null, null);
        firstPartition.add(new model.BodyBuffer());
        firstPartition.add(firstRepeat);
        // The time partition takes the first window's size and the count partition takes the
        // second's, matching the order asserted at the top of rewrite.
        firstPartition.setWindow(context.firstWindow.getSize());

        model.WindowMessage secondPartition = owner.createWindow(
            context.uniqueName("secondPartitionWindow"), null, null);
        secondPartition.add(new model.BodyBuffer());
        secondPartition.add(secondRepeat);
        secondPartition.setWindow(context.secondWindow.getSize());

        IndexBounds indexBounds = new IndexBounds();
        // linkPartitions fills indexBounds. Only the first partition then gets a $firstIndex
        // range; the count partition gets no index range.
        linkPartitions(firstPartition, secondPartition, firstRepeat, secondRepeat, context, indexBounds);

        addIndex(firstPartition, "$firstIndex", indexBounds.firstStart, indexBounds.firstEnd);

        // RI
        printer.Expression riValue = buildResult(context.input.getExpression(),
            context.firstWindow, firstPartition, secondType);

        model.ResultMessage firstResult = owner.createResult(context.uniqueName("firstResult"), null);
        firstResult.add(new model.BodyBuffer());
        firstResult.add(riValue);

        // DEL
        printer.Expression delValue = buildExpiry(context.input.getExpression(),
            context.firstWindow, firstPartition, secondType);

        // The single delValue object is added both here and to firstAdvanceWindow, and it is also
        // attached to firstPartition below.
        model.ResultMessage firstDeleteExpiredTuple = owner.createResult(context.uniqueName("firstDeleteExpiredTuple"), null);
        firstDeleteExpiredTuple.add(new model.BodyBuffer());
        firstDeleteExpiredTuple.add(delValue);

        owner.attach(firstPartition).add(firstDeleteExpiredTuple);

        // EXP
        model.ResultMessage firstAdvanceWindow = owner.createResult(context.uniqueName("firstAdvanceWindow"), null);
        firstAdvanceWindow.add(new model.BodyBuffer());
        firstAdvanceWindow.add(delValue);

        model.MessageUnion firstUnion = owner.createUnion();
        firstUnion.add(firstPartition);
        firstUnion.add(firstResult);
        firstUnion.add(firstDeleteExpiredTuple);
        firstUnion.add(firstAdvanceWindow);

        // Filter source type?
        model.PendingMessage secondResult = owner.createCombined(context.uniqueName("secondResult"), null, null);
        secondResult.add(new model.BodyBuffer());
        secondResult.add(secondPartition);

        // Keeps count-side rows whose $sourceType is not secondType and that satisfy the input
        // expression rebuilt over secondPartition.
        secondResult.add(
            builder.and(
                builder.notEqual(builder.build(secondPartition.getField("$sourceType"), true), secondType),
                builder.build(context.input.getExpression(), secondPartition, true))
        );

        // Columns are appended in three passes: non-partition firstFields, then partition fields
        // once under firstPartition's name and type, then non-partition secondFields.
        model.CombinedMessage combinedResult = owner.createWindow(context.uniqueName("combinedResult"), (model.MessageSpec)null);
        combinedResult.add(firstResult);
        combinedResult.add(secondResult);
        // firstDeleteExpiredTuple is not connected to these fields; it gets only partition fields
        // and $firstIndex.
        for (printer.FieldExpression f: context.firstFields) {
            if (!context.partition.contains(f)) {
                model.FieldRef field = firstPartition.getField(f.getName());
                linker.connect(firstResult, field);
                linker.connect(firstAdvanceWindow, field);

                field = secondPartition.getField(f.getName());
                linker.connect(secondResult, field);

                combinedResult.add(f.getName(), f.getType());
            }
        }

        for (PartitionField p: context.partition.entries) {
            model.FieldRef firstField = firstPartition.getField(p.field.getName());
            linker.connect(firstResult, firstField);
            linker.connect(firstDeleteExpiredTuple, firstField);
            linker.connect(firstAdvanceWindow, firstField);

            model.FieldRef secondField = secondPartition.getField(p.field.getName());
            linker.connect(secondResult, secondField);

            combinedResult.add(firstField.getName(), firstField.getType());
        }

        linker.connect(firstDeleteExpiredTuple, firstPartition.getField("$firstIndex"));
        // secondFields are filtered with containsEntry, while firstFields use contains. Both sets
        // connect to the same-named fields of both partitions.
        for (printer.FieldExpression f: context.secondFields) {
            if (!context.partition.containsEntry(f)) {
                model.FieldRef field = firstPartition.getField(f.getName());
                linker.connect(firstResult, field);
                linker.connect(firstAdvanceWindow, field);

                field = secondPartition.getField(f.getName());
                linker.connect(secondResult, field);

                combinedResult.add(f.getName(), f.getType());
            }
        }

        // Gives firstAdvanceWindow the firstAdvance source value and adds it to the window's
        // parameters. The indexed plan filters out that source value.
        linker.connect(firstAdvanceWindow, "$sourceType", sourceTypeValue, TimeCountWindowRewriter.firstAdvance);
        ((model.CombinedMessage)window.getParameters()).add(new model.MessageSpec[] {firstAdvanceWindow});

        model.PendingMessage output = createOutput(context.input, combinedResult, context.options, context.partition);
        owner.bind(context.input, output);

        // All link calls come after the last connect: window first, then plan, union, repeats,
        // partitions and secondResult.
        linker.link(window);

        linker.link(plan);
        linker.link(firstUnion);

        linker.link(firstRepeat);
        linker.link(secondRepeat);

        linker.link(firstPartition);

        linker.link(secondPartition);
        linker.link(secondResult);
    }

    /**
     * Delegates to the shared createIndexedPlan with the filter $sourceType != firstAdvance, which
     * keeps rows fed back from firstAdvanceWindow out of the plan.
     */
    private model.PendingMessage createIndexedPlan(RewriteContext context, model.WindowMessage window) throws model.MessageException {
        printer.FieldValue secondPartitionType = builder.build(window.getField("$sourceType"), true);
        return super.createIndexedPlan(context, window, builder.notEqual(secondPartitionType, TimeCountWindowRewriter.firstAdvance));
    }

    /**
     * The index field is found by name, and the two count fields are compared by reference with
     * the plan fields passed in. A count field matches only if the repeat's parameter list holds
     * that same object; any other field is connected unchanged.
     */
    private void rewriteFirstRepeat(model.RepeatMessage repeat, printer.FieldExpression firstCount, printer.FieldExpression secondCount, printer.FieldExpression secondCount2) {
        printer.FieldExpression indexField = repeat.getParameters().findField("$firstIndex");
        List fields = repeat.getParameters().getFields();
        for (Iterator i = fields.iterator(); i.hasNext();) {
            printer.FieldExpression f = (printer.FieldExpression)i.next();
            if (f == indexField) {
                printer.FieldValue indexValue = builder.build(indexField, true);
                linker.connect(repeat, indexField.getName(), indexField.getType(),
                    builder.build(indexValue, builder.build(indexValue.getType())));
            }
            else if (f == firstCount) {
                // The plan's $secondCount takes the value of $secondCount2.
                linker.connect(repeat, firstCount.getName(), firstCount.getType(), builder.build(secondCount, true));
            }
            else if (f == secondCount2) {
                // $counter gets the same value-and-type form as the index field.
                linker.connect(repeat, secondCount2.getName(), secondCount2.getType(),
                    builder.build(builder.build(secondCount2, true), builder.build(secondCount2.getType())));
            }
            else
                linker.connect(repeat, f);
        }
    }

    /**
     * Same wiring as rewriteFirstRepeat, but for $secondIndex. Its value is a three-part build
     * from a comparison of the index with step, the literal 2, and the index expression the first
     * repeat uses.
     */
    private void rewriteSecondRepeat(model.RepeatMessage repeat, printer.NumberLiteral step, printer.FieldExpression firstCount, printer.FieldExpression secondCount, printer.FieldExpression secondCount2) {
        printer.FieldExpression indexField = repeat.getParameters().findField("$secondIndex");
        List fields = repeat.getParameters().getFields();
        for (Iterator i = fields.iterator(); i.hasNext();) {
            printer.FieldExpression f = (printer.FieldExpression)i.next();
            if (f == indexField) {
                printer.FieldValue indexValue = builder.build(indexField, true);
                linker.connect(repeat, indexField.getName(), indexField.getType(),
                    builder.build(
                        builder.compare(indexValue, step),
                        printer.NumberLiteral.of(2L),
                        builder.build(indexValue, builder.build(indexValue.getType()))));
            }
            else if (f == firstCount) {
                linker.connect(repeat, firstCount.getName(), firstCount.getType(), builder.build(secondCount, true));
            }
            else if (f == secondCount2) {
                linker.connect(repeat, secondCount2.getName(), secondCount2.getType(),
                    builder.build(builder.build(secondCount2, true), builder.build(secondCount2.getType())));
            }
            else
                linker.connect(repeat, f);
        }
    }
}
