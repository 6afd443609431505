/*
 * Empty class with no members; it does not extend FixDictionary.
 */
package R;

public class NullDictionary {
}
