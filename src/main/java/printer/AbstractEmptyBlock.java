package printer;

/** Braces with nothing in them: {}. */
public abstract class AbstractEmptyBlock implements Expression {
}
