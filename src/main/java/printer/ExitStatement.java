package printer;

/** exit; */
public class ExitStatement implements Statement {
}
