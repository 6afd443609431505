package printer;

/** continue, or continue the loop with the label. */
public class ContinueStatement extends LabeledStatement {
}
