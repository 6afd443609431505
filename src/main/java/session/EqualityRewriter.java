/*
 * Expands a variable bound to several values inside printed expressions. A comparison against the
 * variable becomes a chain of comparisons, one per value. An argument list gets one argument per
 * value, and an assignment takes the first value. transform drives each visit and returns whatever
 * replacement the visit stored in result.
 */
package session;

import printer.ArgumentList;

import java.util.List;

class EqualityRewriter extends printer.VisitorAdapter<ValueBinding> {
    private final printer.ExpressionFactory builder;

    /**
     * Replacement for the expression now being transformed; it starts as that expression, so a
     * visit that changes nothing returns the input itself.
     */
    private printer.Expression result;

    EqualityRewriter(printer.ExpressionFactory builder) {
        this.builder = builder;
    }

    @Override
    public printer.Expression transform(printer.Expression e, ValueBinding binding) {
        printer.Expression prevResult = result;

        try {
            result = e;
            e.accept(this, binding);
            return result;
        }
        finally {
            // Restoring the outer value lets transform be called again from inside a visit without
            // losing the caller's pending replacement.
            result = prevResult;
        }
    }

    @Override
    public void rewriteSingle(printer.Assignment a, ValueBinding binding) {
        if (binding.variable.equals(a.getName())) {
            a.setValue((printer.Expression)binding.values.get(0));
        }
    }

    @Override
    public void visitComparison(printer.Comparison c, ValueBinding binding) {
        // Finds which side holds the bound variable; the other side becomes the left operand of
        // every generated comparison.
        printer.Expression expValue = null;
        if (binding.variable.equals(c.getLeft())) {
            expValue = c.getRight();
        }
        else if (binding.variable.equals(c.getRight())) {
            expValue = c.getLeft();
        }

        if (expValue != null) {
            // With values [p, q], x == a becomes a == p || a == q, and x != a becomes a != p && a
            // != q. An empty values list leaves result null, and any other operator leaves it
            // unchanged when assertions are off.
            switch (c.getOperator()) {
                case EQ:
                    result = buildAny(expValue, binding);
                    break;
                case NEQ:
                    result = buildAll(expValue, binding);
                    break;
                default:
                    assert false : c.getOperator();
                    break;
            }
        }
    }

    @Override
    public void visitList(ArgumentList list, ValueBinding binding) {
        List arguments = list.getArguments();
        for (int i = 0; i < arguments.size(); i++) {
            printer.Argument a = (printer.Argument)arguments.get(i);
            if (binding.variable.equals(a.getVariable())) {
                // The matching argument takes the last value; the other values are inserted before it.
                a.setValue((printer.Expression)binding.values.get(binding.values.size() - 1));
                // For values [p, q, r] matched at index 2: p goes in at 2, q at 3, and the matched
                // argument moves to 4 holding r, so the values keep their order.
                for (int j = 0; j < binding.values.size() - 1; j++) {
                    list.add(i + j, builder.build((printer.Expression)binding.values.get(j)));
                }
                // Only the first matching argument is expanded, and stopping here also avoids
                // walking the entries just inserted.
                break;
            }
        }
    }

    private printer.Expression buildAny(printer.Expression left, ValueBinding binding) {
        printer.Expression result = null;
        // Every value is cast to printer.Variable here, whereas the other methods treat values as
        // plain expressions.
        for (printer.Variable var: (List<printer.Variable>)binding.values) {
            printer.Expression e = builder.equal(left, var);
            result = result == null ? e : builder.or(result, e);
        }
        return result;
    }

    private printer.Expression buildAll(printer.Expression left, ValueBinding binding) {
        printer.Expression result = null;
        for (printer.Variable var: (List<printer.Variable>)binding.values) {
            printer.Expression e = builder.notEqual(left, var);
            result = result == null ? e : builder.and(result, e);
        }
        return result;
    }
}
