package printer;

/** An empty statement: ; */
public class EmptyStatement implements Statement {
}
