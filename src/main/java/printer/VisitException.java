/*
 * Unchecked error thrown when VisitorAdapter meets a node kind it has no branch for.
 */
package printer;

public class VisitException extends RuntimeException {
    public VisitException(String message) {
        super(message);
    }
}
