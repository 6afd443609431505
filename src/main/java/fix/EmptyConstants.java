/*
 * Holds one shared zero-length String array constant.
 */
package fix;

public interface EmptyConstants {
    String[] EMPTY_STRINGS = new String[0];
}
