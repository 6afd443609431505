/*
 * Maps each session reject reason to its SessionRejectReason code, held as a printable value.
 */
package session;

import printer.Values;

/** Values of SessionRejectReason (373). */
enum RejectReason {
    REQUIRED_TAG_MISSING(1), COMPID_PROBLEM(9), SENDINGTIME_ACCURACY_PROBLEM(10);

    final Values value;

    RejectReason(int value) {
        this.value = Values.ofInt(value);
    }
}
