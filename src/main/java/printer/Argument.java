package printer;

/** A named argument in an argument list. */
public interface Argument extends Expression {
    Object getVariable();

    void setValue(Expression value);
}
