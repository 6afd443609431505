package collection;

import java.util.LinkedHashSet;

// A set that keeps the order in which elements were added.
public class OrderedSet<E> extends LinkedHashSet<E> {
}
