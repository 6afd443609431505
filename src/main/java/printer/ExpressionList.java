/*
 * A mutable sequence of expressions. The varargs are copied into an ArrayList, and getElements
 * returns that live list, so elements added later show up wherever the list is read.
 */
package printer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A sequence of expressions. */
public class ExpressionList implements Expression {
    private final List<Expression> elements;

    public ExpressionList(Expression... elements) {
        // Arrays.asList alone would be fixed-size; the ArrayList copy allows adding elements.
        this.elements = new ArrayList<>(Arrays.asList(elements));
    }

    public List<Expression> getElements() {
        return elements;
    }
}
