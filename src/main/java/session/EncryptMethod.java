/*
 * EncryptMethod codes, each held as an int constant expression.
 */
package session;

import printer.Values;

/** Values of EncryptMethod (98). */
enum EncryptMethod {
    NONE_OTHER(0);

    final Values value;

    EncryptMethod(int value) {
        this.value = Values.ofInt(value);
    }
}
