package collection;

import util.ObjectSet;

// A set of strings.
public class StringSet extends ObjectSet<String> {
}
