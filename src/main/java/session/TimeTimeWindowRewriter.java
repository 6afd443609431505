/*
 * Rewrites a pair of time windows into a shared window message whose body updates index fields by
 * source type, and an indexed plan. Each side gets a repeat, a partition window with its own index
 * range, and result, expiry and advance messages grouped in a union. Both advance messages carry
 * their own source value and are fed back into the window's parameters, and the plan filters both
 * values out. Fields are wired with linker.connect during building, and the main messages are
 * linked at the end.
 */
package session;

import model.WindowType;

import java.util.Iterator;
import java.util.List;

public class TimeTimeWindowRewriter extends WindowRewriter {

    public TimeTimeWindowRewriter(config.RewriteConfig config) {
        super(config);
    }

    @Override
    protected void rewrite(RewriteContext context) throws model.MessageException, model.BuildException, model.SpecException {
        model.Window firstWindow = context.firstWindow;
        model.Window secondWindow = context.secondWindow;
        // No createContext override here, and with two time windows the assertion holds whichever
        // window comes first.
        assert firstWindow.getType() == WindowType.TIME && secondWindow.getType() == WindowType.TIME;

        // Create window message
        model.WindowMessage window = createWindow(context);

        // Create window lambda
        printer.ExpressionList beginArgs = new printer.ExpressionList();
        // The eight lists enter the body before anything else touches them, and the same list
        // objects then go to the two addIndexes calls.
        printer.ExpressionList secondBeginArgs = new printer.ExpressionList();
        printer.ExpressionList firstIndexArgs = new printer.ExpressionList();
        printer.ExpressionList firstCountArgs = new printer.ExpressionList();
        printer.ExpressionList secondIndexArgs = new printer.ExpressionList();
        printer.ExpressionList secondCountArgs = new printer.ExpressionList();
        printer.ExpressionList firstCurrentIndexArgs = new printer.ExpressionList();
        printer.ExpressionList secondCurrentIndexArgs = new printer.ExpressionList();

        printer.FieldValue sourceType = builder.build(window.getParameters().findField("$sourceType"), true);

        // For firstType the body holds beginArgs, secondCurrentIndexArgs, secondCountArgs and
        // firstCurrentIndexArgs. For secondType it holds secondBeginArgs, firstCurrentIndexArgs
        // and secondCurrentIndexArgs. For firstAdvance it holds firstIndexArgs and
        // secondCurrentIndexArgs. Any other value gives firstCurrentIndexArgs and firstCountArgs.
        // Outside firstType, secondIndexArgs follows too, and outside both types so does
        // secondCountArgs.
        window.getBody().add(
            builder.build(builder.equal(sourceType, firstType),
                new printer.ExpressionList(beginArgs, secondCurrentIndexArgs, secondCountArgs, firstCurrentIndexArgs),
                new printer.ExpressionList(
                    builder.build(builder.equal(sourceType, secondType),
                        new printer.ExpressionList(secondBeginArgs, firstCurrentIndexArgs, secondCurrentIndexArgs),
                        new printer.ExpressionList(
                            builder.build(builder.equal(sourceType, firstAdvance),
                                new printer.ExpressionList(firstIndexArgs, secondCurrentIndexArgs),
                                new printer.ExpressionList(firstCurrentIndexArgs, firstCountArgs)),
                            secondCountArgs)
                    ),
                    secondIndexArgs
                )
            )
        );

        // Lists are passed crosswise: secondIndexArgs goes with the $first names and
        // firstCountArgs with the $second names, so a list's prefix does not name the side it
        // serves.
        addIndexes(window, "$firstBeginIndex", "$firstCurrentIndex", "$firstIndex", "$firstCount", beginArgs, firstIndexArgs, secondIndexArgs, firstCurrentIndexArgs);
        addIndexes(window, "$secondBeginIndex", "$secondCurrentIndex", "$secondIndex", "$secondCount", secondBeginArgs, firstCountArgs, secondCountArgs, secondCurrentIndexArgs);

        // Prepare
        prepare(window);

        // Create indexed plan
        model.PendingMessage plan = createIndexedPlan(context, window);

        model.MessageScope owner = context.owner;

        // Each repeat assigns this from its own side's count: $firstCount for firstRepeat and
        // $secondCount for secondRepeat.
        printer.FieldValue counter = builder.build(plan.getField("$counter"), true);

        // Both repeats are given the same plan object; only the counter source and the index name
        // differ.
        model.RepeatMessage firstRepeat = owner.createRepeat(context.uniqueName("firstRepeat"), null, null);
        firstRepeat.add(new model.BodyBuffer());
        firstRepeat.add(plan);
        firstRepeat.add(builder.assign(counter, builder.build(plan.getField("$firstCount"), true)));
        rewriteRepeat(firstRepeat, "$firstIndex");

        model.RepeatMessage secondRepeat = owner.createRepeat(context.uniqueName("secondRepeat"), null, null);
        secondRepeat.add(new model.BodyBuffer());
        secondRepeat.add(plan);
        secondRepeat.add(builder.assign(counter, builder.build(plan.getField("$secondCount"), true)));
        rewriteRepeat(secondRepeat, "$secondIndex");

        model.WindowMessage firstPartition = owner.createWindow(
            context.uniqueName("firstPartitionWindow"), null, null);
        firstPartition.add(new model.BodyBuffer());
        firstPartition.add(firstRepeat);
        // Each partition uses the size of its own window.
        firstPartition.setWindow(firstWindow.getSize());

        model.WindowMessage secondPartition = owner.createWindow(
            context.uniqueName("secondPartitionWindow"), null, null);
        secondPartition.add(new model.BodyBuffer());
        secondPartition.add(secondRepeat);
        secondPartition.setWindow(secondWindow.getSize());

        IndexBounds indexBounds = new IndexBounds();
        linkPartitions(firstPartition, secondPartition, firstRepeat, secondRepeat, context, indexBounds);

        // Unlike the time-count case, both partitions get an index range from the bounds
        // linkPartitions filled.
        addIndex(firstPartition, "$firstIndex", indexBounds.firstStart, indexBounds.firstEnd);
        addIndex(secondPartition, "$secondIndex", indexBounds.secondStart, indexBounds.secondEnd);

        // RI(0)
        printer.Expression riValue = buildResult(context.input.getExpression(),
            context.firstWindow, firstPartition, secondType);

        // First-side messages are built with secondType and second-side messages with firstType,
        // so each side uses the opposite source type.
        model.ResultMessage firstResult = owner.createResult(context.uniqueName("firstResult"), null);
        firstResult.add(new model.BodyBuffer());
        firstResult.add(riValue);

        // DEL(0)
        printer.Expression delValue = buildExpiry(context.input.getExpression(),
            context.firstWindow, firstPartition, secondType);

        // The one delValue object goes to both the expiry and the advance message, and it is
        // reassigned for the second side only after both first-side messages hold it.
        model.ResultMessage firstDeleteExpiredTuple = owner.createResult(context.uniqueName("firstDeleteExpiredTuple"), null);
        firstDeleteExpiredTuple.add(new model.BodyBuffer());
        firstDeleteExpiredTuple.add(delValue);

        // Each expiry message is attached to its partition and is also placed in that side's
        // union.
        owner.attach(firstPartition).add(firstDeleteExpiredTuple);

        // EXP(0)
        model.ResultMessage firstAdvanceWindow = owner.createResult(context.uniqueName("firstAdvanceWindow"), null);
        firstAdvanceWindow.add(new model.BodyBuffer());
        firstAdvanceWindow.add(delValue);

        model.MessageUnion firstUnion = owner.createUnion();
        firstUnion.add(firstPartition);
        firstUnion.add(firstResult);
        firstUnion.add(firstDeleteExpiredTuple);
        firstUnion.add(firstAdvanceWindow);

        // RI(1)
        riValue = buildResult(context.input.getExpression(),
            context.secondWindow, secondPartition, firstType);

        model.ResultMessage secondResult = owner.createResult(context.uniqueName("secondResult"), null);
        secondResult.add(new model.BodyBuffer());
        secondResult.add(riValue);

        // DEL(1)
        delValue = buildExpiry(context.input.getExpression(),
            context.secondWindow, secondPartition, firstType);

        model.ResultMessage secondDeleteExpiredTuple = owner.createResult(context.uniqueName("secondDeleteExpiredTuple"), null);
        secondDeleteExpiredTuple.add(new model.BodyBuffer());
        secondDeleteExpiredTuple.add(delValue);

        owner.attach(secondPartition).add(secondDeleteExpiredTuple);

        // EXP(1)
        model.ResultMessage secondAdvanceWindow = owner.createResult(context.uniqueName("secondAdvanceWindow"), null);
        secondAdvanceWindow.add(new model.BodyBuffer());
        secondAdvanceWindow.add(delValue);

        model.MessageUnion secondUnion = owner.createUnion();
        secondUnion.add(secondPartition);
        secondUnion.add(secondResult);
        secondUnion.add(secondDeleteExpiredTuple);
        secondUnion.add(secondAdvanceWindow);

        // Columns: non-partition firstFields, then partition fields once under firstPartition's
        // name and type, then non-partition secondFields.
        model.CombinedMessage combinedResult = owner.createWindow(context.uniqueName("combinedResult"), (model.MessageSpec)null);
        combinedResult.add(firstResult);
        combinedResult.add(secondResult);
        // Non-partition fields reach the result and advance messages of both sides but not the
        // expiry messages, which get only partition fields and their side's index.
        for (printer.FieldExpression f: context.firstFields) {
            if (!context.partition.contains(f)) {
                model.FieldRef field = firstPartition.getField(f.getName());
                linker.connect(firstResult, field);
                linker.connect(firstAdvanceWindow, field);

                field = secondPartition.getField(f.getName());
                linker.connect(secondResult, field);
                linker.connect(secondAdvanceWindow, field);

                combinedResult.add(f.getName(), f.getType());
            }
        }

        // Partition fields reach every message on both sides, including the expiry messages.
        for (Iterator entries = context.partition.entries.iterator(); entries.hasNext();) {
            PartitionField p = (PartitionField)entries.next();

            model.FieldRef firstField = firstPartition.getField(p.field.getName());
            linker.connect(firstResult, firstField);
            linker.connect(firstDeleteExpiredTuple, firstField);
            linker.connect(firstAdvanceWindow, firstField);

            model.FieldRef secondField = secondPartition.getField(p.field.getName());
            linker.connect(secondResult, secondField);
            linker.connect(secondDeleteExpiredTuple, secondField);
            linker.connect(secondAdvanceWindow, secondField);

            combinedResult.add(firstField.getName(), firstField.getType());
        }

        linker.connect(firstDeleteExpiredTuple, firstPartition.getField("$firstIndex"));
        linker.connect(secondDeleteExpiredTuple, secondPartition.getField("$secondIndex"));
        // secondFields are filtered with containsEntry, while firstFields use contains.
        for (printer.FieldExpression f: context.secondFields) {
            if (!context.partition.containsEntry(f)) {
                model.FieldRef field = firstPartition.getField(f.getName());
                linker.connect(firstResult, field);
                linker.connect(firstAdvanceWindow, field);

                field = secondPartition.getField(f.getName());
                linker.connect(secondResult, field);
                linker.connect(secondAdvanceWindow, field);

                combinedResult.add(f.getName(), f.getType());
            }
        }

        // Each advance message carries its own source value, which the body's firstAdvance branch
        // and the plan's filter test against.
        linker.connect(firstAdvanceWindow, "$sourceType", sourceTypeValue, TimeTimeWindowRewriter.firstAdvance);
        linker.connect(secondAdvanceWindow, "$sourceType", sourceTypeValue, TimeTimeWindowRewriter.secondAdvance);

        ((model.CombinedMessage)window.getParameters()).add(firstAdvanceWindow, secondAdvanceWindow);

        // createOutput builds the final message from combinedResult with the input's options and
        // partition, and owner.bind pairs it with the input.
        model.PendingMessage output = createOutput(context.input, combinedResult, context.options, context.partition);
        owner.bind(context.input, output);

        // Linking follows every connect: window, plan, first union and repeat, second union and
        // repeat, then both partitions.
        linker.link(window);

        linker.link(plan);
        linker.link(firstUnion);

        linker.link(firstRepeat);
        linker.link(secondUnion);
        linker.link(secondRepeat);

        linker.link(firstPartition);
        linker.link(secondPartition);
    }

    /**
     * Excludes rows whose $sourceType is either advance value, so fed-back advance rows stay out
     * of the plan.
     */
    private model.PendingMessage createIndexedPlan(RewriteContext context, model.WindowMessage window) throws model.MessageException {
        printer.FieldValue secondPartitionType = builder.build(window.getField("$sourceType"), true);
        return super.createIndexedPlan(context, window,
                builder.and(
                        builder.notEqual(secondPartitionType, TimeTimeWindowRewriter.firstAdvance),
                        builder.notEqual(secondPartitionType, TimeTimeWindowRewriter.secondAdvance)));
    }

    /**
     * Unlike the time-count helpers, both special fields are found by name. The given index field
     * and $counter each get the value-and-type form, and every other parameter is connected
     * unchanged. Matching is by reference against the objects findField returned from the same
     * parameter list.
     */
    private void rewriteRepeat(model.RepeatMessage repeat, String indexVarName) {
        printer.FieldExpression indexField = repeat.getParameters().findField(indexVarName);
        printer.FieldExpression counterField = repeat.getParameters().findField("$counter");
        List fields = repeat.getParameters().getFields();
        for (Iterator i = fields.iterator(); i.hasNext();) {
            printer.FieldExpression f = (printer.FieldExpression)i.next();
            if (f == indexField) {
                printer.FieldValue indexValue = builder.build(indexField, true);
                linker.connect(repeat, indexField.getName(), indexField.getType(),
                    builder.build(indexValue, builder.build(indexValue.getType())));
            }
            else if (f == counterField) {
                linker.connect(repeat, counterField.getName(), counterField.getType(),
                    builder.build(builder.build(counterField, true), builder.build(counterField.getType())));
            }
            else
                linker.connect(repeat, f);
        }
    }
}
