package session;

import java.util.List;

import model.MessageScope;
import model.Window;
import model.WindowSpec;
import printer.Expression;
import printer.FieldExpression;

/**
 * What a rewriting works on: the spec (its input), the windows in the order the rewriter takes them (swapped, the
 * spec's second comes first), their sources' fields, the partition, the scope and the names of its messages.
 */
class RewriteContext {
    final WindowSpec input;
    final Window firstWindow, secondWindow;
    final MessageScope owner;
    final List<FieldExpression> firstFields, secondFields;
    final Partition partition;
    final Expression options;

    RewriteContext(WindowSpec spec, boolean swapped, WindowRewriter.Linker linker) {
        input = spec;
        firstWindow = swapped ? spec.getSecond() : spec.getFirst();
        secondWindow = swapped ? spec.getFirst() : spec.getSecond();
        owner = spec.getScope();
        firstFields = firstWindow.getSource().getFields();
        secondFields = secondWindow.getSource().getFields();
        partition = new Partition(spec.getPartition(), firstFields);
        options = spec.getOptions();
        linker.reset();
    }

    /** The name of a message of the rewriting: the spec's name, then the base. */
    String uniqueName(String base) {
        return input.getName() + "$" + base;
    }
}
