package printer;

/** The name of a field, as in a list of fields. */
public class FieldName implements Expression {
    private final FieldExpression field;

    public FieldName(FieldExpression field) {
        this.field = field;
    }

    public FieldExpression getField() {
        return field;
    }
}
