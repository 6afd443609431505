package session;

import printer.Expression;

/** The first and last index of the messages each partition keeps. */
class IndexBounds {
    Expression firstStart, firstEnd, secondStart, secondEnd;
}
