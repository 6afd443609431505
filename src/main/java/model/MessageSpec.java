/*
 * A message type: a name and an ordered, growable list of fields that subclasses append to
 * directly through the protected list.
 */
package model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import printer.FieldExpression;

/** A message type: its name and its fields in order. */
public class MessageSpec implements definition.MessageSpec {
    private final String name;
    protected final List<FieldExpression> fields;

    public MessageSpec(String name, FieldExpression... fields) {
        this.name = name;
        // Copied into an ArrayList so fields can be added later, which a fixed-size Arrays.asList
        // view would reject.
        this.fields = new ArrayList<>(Arrays.asList(fields));
    }

    public String getName() {
        return name;
    }

    public int size() {
        return fields.size();
    }

    public List<FieldExpression> getFields() {
        return fields;
    }

    /**
     * A linear scan that returns the first field with the name, or null.
     */
    public FieldExpression findField(String name) {
        for (FieldExpression f : fields) {
            if (f.getName().equals(name)) {
                return f;
            }
        }
        return null;
    }
}
