package printer;

/**
 * Writes source text to a StringBuilder and keeps the indent. A new line is indented when its first text is
 * printed; a new line on a line that is still empty, or a space at the start of a line or after a space, adds
 * nothing.
 */
class PrettyWriter {
    private final StringBuilder sb;
    private final PrintSettings settings;
    private boolean lineStart = true;

    /** Lines ended so far. */
    int line;
    /** Column of the next character. */
    int column;
    /** Column where the next line starts. */
    int indentColumn;

    PrettyWriter(StringBuilder sb, PrintSettings settings) {
        this.sb = sb;
        this.settings = settings;
    }

    void print(String s) {
        if (lineStart) {
            sb.append(" ".repeat(indentColumn));
            column = indentColumn;
            lineStart = false;
        }
        sb.append(s);
        column += s.length();
    }

    void printSpaced(String s, boolean space) {
        if (space) {
            space();
        }
        print(s);
    }

    void space() {
        if (!lineStart && sb.charAt(sb.length() - 1) != ' ') {
            print(" ");
        }
    }

    void newLine() {
        if (!lineStart) {
            sb.append('\n');
            line++;
            column = 0;
            lineStart = true;
        }
    }

    void increaseIndent() {
        indentColumn += settings.indentSize;
    }

    void decreaseIndent() {
        indentColumn -= settings.indentSize;
    }

    void setIndent(int base, int levels) {
        indentColumn = base + levels * settings.indentSize;
    }
}
