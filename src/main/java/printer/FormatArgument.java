package printer;

/** A placeholder in a format, printed as its text. */
public class FormatArgument implements AstNode {
    private final String text;

    public FormatArgument(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }
}
