/*
 * The kinds a FieldFormat can give a value written into a reserved slot.
 */
package model;

public enum FormatKind {
    DECIMAL_INTEGER, DECIMAL_FLOAT, DECIMAL_MOMEY, STRING
}
