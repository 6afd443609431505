package printer;

/** A reference to a label: :name. */
public class LabelExpression implements Expression {
    private final String name;

    public LabelExpression(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
