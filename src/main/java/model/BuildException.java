package model;

/** An expression that can't be built where it is used. */
public class BuildException extends Exception {
    public BuildException(String message) {
        super(message);
    }
}
