/*
 * A mutable list of argument expressions; isOmitted reports an empty list so the parentheses can
 * be left out.
 */
package printer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Arguments in parentheses: (a, b). An empty list is omitted. */
public class ArgumentList implements Expression {
    private final List<Expression> arguments;

    public ArgumentList(Expression... arguments) {
        this.arguments = new ArrayList<>(Arrays.asList(arguments));
    }

    public List<Expression> getArguments() {
        return arguments;
    }

    /**
     * Inserts at the index and shifts later arguments; the index must lie between 0 and the size,
     * or IndexOutOfBoundsException is thrown.
     */
    public void add(int index, Expression e) {
        arguments.add(index, e);
    }

    public boolean isOmitted() {
        return arguments.isEmpty();
    }
}
