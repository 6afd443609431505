package model;

import printer.Expression;

/**
 * A message that, started by its body on a message of its input, sends itself again while its condition holds, each
 * time with its fields computed from the last.
 */
public class RepeatMessage extends PendingMessage {
    public RepeatMessage(String name) {
        super(name, null);
    }

    @Override
    public void add(Expression e) {
        getBody().add(e);
    }
}
