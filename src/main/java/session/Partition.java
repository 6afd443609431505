package session;

import java.util.ArrayList;
import java.util.List;

import printer.FieldExpression;

/** The partition fields of a window spec: the first source's fields of the names the spec gives. */
class Partition {
    final List<PartitionField> entries = new ArrayList<>();

    Partition(List<String> names, List<FieldExpression> fields) {
        for (FieldExpression f : fields) {
            if (names.contains(f.getName())) {
                entries.add(new PartitionField(f));
            }
        }
    }

    /** Whether f is a partition field of the first source. */
    boolean contains(FieldExpression f) {
        for (PartitionField p : entries) {
            if (p.field == f) {
                return true;
            }
        }
        return false;
    }

    /** Whether a partition field has f's name, as the second source's partition fields do. */
    boolean containsEntry(FieldExpression f) {
        for (PartitionField p : entries) {
            if (p.field.getName().equals(f.getName())) {
                return true;
            }
        }
        return false;
    }
}
