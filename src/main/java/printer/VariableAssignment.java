package printer;

/** variable = value, as a declarator with its initial value or as a named argument. */
public class VariableAssignment extends Assignment implements Argument, Declarator {
    public VariableAssignment(Variable target, Expression value) {
        super(target, value);
    }

    public Object getVariable() {
        return getTarget();
    }
}
