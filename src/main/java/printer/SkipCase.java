package printer;

/** $skipCase; */
public class SkipCase implements Statement {
}
