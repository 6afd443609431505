package printer;

/** break, or break to the statement with the label. */
public class BreakStatement extends LabeledStatement {
}
