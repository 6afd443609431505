/*
 * A checked exception; MessageScope.checkNew throws it when a message name is already used.
 */
package model;

public class MessageException extends Exception {
    public MessageException(String message) {
        super(message);
    }
}
