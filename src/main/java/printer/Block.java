/*
 * A block statement whose statements are copied into an ArrayList, so callers can add statements
 * after construction.
 */
package printer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Statements in braces. */
public class Block extends LabeledStatement {
    private final List<Statement> statements;

    public Block(Statement... statements) {
        this.statements = new ArrayList<>(Arrays.asList(statements));
    }

    public List<Statement> getStatements() {
        return statements;
    }
}
