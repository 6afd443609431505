/*
 * The two tests a NullCheck makes: null or not null.
 */
package printer;

public enum NullCheckKind {
    IS_NULL, IS_NOT_NULL
}
