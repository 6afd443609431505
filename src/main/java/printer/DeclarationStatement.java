package printer;

/** A statement that declares names. */
public abstract class DeclarationStatement implements Statement {
}
