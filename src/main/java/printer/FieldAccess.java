package printer;

/** A member of the target by name: target.name. */
public class FieldAccess implements Expression {
    private final Expression target;
    private final String name;

    public FieldAccess(Expression target, String name) {
        this.target = target;
        this.name = name;
    }

    public Expression getTarget() {
        return target;
    }

    public String getName() {
        return name;
    }
}
