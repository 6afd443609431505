/*
 * Command and width are fixed at construction, while the indent, the gap and the two flags are
 * mutable defaults.
 */
package cli;

// Layout of the usage text.
class UsageSettings {
    final String command;
    final int width;
    int leftIndent = 2;
    int columnGap = 2;
    boolean numbered;
    boolean bracketOptional = true;

    UsageSettings(String command, int width) {
        this.command = command;
        this.width = width;
    }
}
