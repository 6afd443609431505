package session;

import printer.Expression;

/** The SessionStatus a logout carries. */
class SessionStatusHolder {
    final Expression value;

    SessionStatusHolder(Expression value) {
        this.value = value;
    }
}
