/*
 * Pairs a variable with the values EqualityRewriter substitutes for it, in list order.
 */
package session;

import java.util.List;

class ValueBinding {
    final printer.Variable variable;
    final List values;

    ValueBinding(printer.Variable variable, List values) {
        this.variable = variable;
        this.values = values;
    }
}
