package model;

/** What a window's size counts: milliseconds, or messages. */
public enum WindowType {
    TIME, COUNT
}
