package session;

import printer.FieldExpression;

/** A field of the first source that results are kept apart by; the second source's field of its name matches it. */
class PartitionField {
    final FieldExpression field;

    PartitionField(FieldExpression field) {
        this.field = field;
    }
}
