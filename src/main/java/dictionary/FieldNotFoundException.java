/*
 * A checked exception whose message names the field that was not found.
 */
package dictionary;

public class FieldNotFoundException extends Exception {
    public FieldNotFoundException(String field) {
        super("Unknown field " + field);
    }
}
