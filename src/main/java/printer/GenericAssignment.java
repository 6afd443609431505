package printer;

/** An assignment to a target whose type is only known when it is bound. */
public class GenericAssignment extends Assignment {
    public GenericAssignment(ExpressionBase target, Expression value) {
        super(target, value);
    }
}
