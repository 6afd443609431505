package definition;

import java.util.List;

import printer.FieldExpression;

/** The fields of a message, by name and in order. */
public interface MessageSpec extends Identifier {
    int size();

    List<FieldExpression> getFields();

    FieldExpression findField(String name);
}
