package util;

import java.util.HashSet;

// A set of objects.
public class ObjectSet<E> extends HashSet<E> {
}
