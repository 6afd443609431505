package model;

import java.util.List;

import printer.Expression;

/**
 * Two windows over two sources in a scope, joined: a message of either source meets the messages of the other that
 * the other's window keeps with the same partition fields, and where the expression holds they give a result. The
 * options are the condition the output is sent under, or null.
 */
public class WindowSpec {
    private final String name;
    private final MessageScope scope;
    private final Window first, second;
    private final Expression expression, options;
    private final List<String> partition;

    public WindowSpec(String name, MessageScope scope, Window first, Window second, Expression expression, Expression options,
            String... partition) {
        this.name = name;
        this.scope = scope;
        this.first = first;
        this.second = second;
        this.expression = expression;
        this.options = options;
        this.partition = List.of(partition);
    }

    public String getName() {
        return name;
    }

    public MessageScope getScope() {
        return scope;
    }

    public Window getFirst() {
        return first;
    }

    public Window getSecond() {
        return second;
    }

    public Expression getExpression() {
        return expression;
    }

    public Expression getOptions() {
        return options;
    }

    public List<String> getPartition() {
        return partition;
    }
}
