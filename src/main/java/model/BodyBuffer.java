package model;

import printer.Expression;
import printer.ExpressionWriter;

/** The stores that fill a message's body. */
public class BodyBuffer extends ExpressionWriter {
    public void add(Expression e) {
        append(e);
    }
}
