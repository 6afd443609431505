package printer;

/** A statement that may carry a label. */
public abstract class LabeledStatement implements Statement {
    private String label;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
