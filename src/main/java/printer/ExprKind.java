package printer;

/** Kinds of expression nodes. */
public enum ExprKind {
    AGGREGATE, REF, LIST, FUNCTION, LOGICAL, NULLTEST, RELATIONAL
}
