package printer;

/** skip; */
public class SkipStatement implements Statement {
}
