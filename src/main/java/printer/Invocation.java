/*
 * A named call holding its arguments. The array is stored and returned as given, not copied, so
 * changes to it show in the node.
 */
package printer;

/** A call: name(arguments). */
public abstract class Invocation implements Expression {
    private final String name;
    private final Expression[] arguments;

    /**
     * The constructor is protected, so only subclasses such as MethodInvocation create calls.
     */
    protected Invocation(String name, Expression[] arguments) {
        this.name = name;
        this.arguments = arguments;
    }

    public String getName() {
        return name;
    }

    public Expression[] getArguments() {
        return arguments;
    }
}
