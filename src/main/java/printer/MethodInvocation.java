/*
 * A call by name, as built by ExpressionFactory.call.
 */
package printer;

public class MethodInvocation extends Invocation {
    public MethodInvocation(String name, Expression... arguments) {
        super(name, arguments);
    }
}
