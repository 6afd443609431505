package collection;

import java.util.HashSet;

// A set of strings.
public class StringSet extends HashSet<String> {
}
