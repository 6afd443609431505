/*
 * A string constant node whose type is a StringType sized to the text's length.
 */
package printer;

import types.DataType;
import types.StringType;

/** A string constant. */
public class StringLiteral extends Values {
    private final String text;

    public StringLiteral(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    @Override
    public DataType getType() {
        // The length counts UTF-16 chars, so "abc" gives StringType.of(3) and an empty text gives
        // a size of 0.
        return StringType.of(text.length());
    }
}
