package model;

/** A window spec that can't be rewritten. */
public class SpecException extends Exception {
    public SpecException(String message) {
        super(message);
    }
}
