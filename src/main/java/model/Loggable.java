package model;

import printer.ExpressionWriter;

/** Something generated logic, log lines included, is written to. */
public interface Loggable {
    ExpressionWriter getWriter();
}
