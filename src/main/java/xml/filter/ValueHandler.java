package xml.filter;

import java.util.HashSet;
import java.util.Set;
import java.util.regex.Pattern;

// Checks the values of the attributes and elements of one local name (null: all) against a pattern
// and reports a mismatch to its sink. With the flag "collapse" set it first collapses white space.
// It returns the value it passes on, so a chain keeps an earlier handler's change.
public class ValueHandler extends Handler {

    private final EventSink sink;
    private final String localName;
    private final Pattern pattern;
    private final Set<String> flags = new HashSet<>();
    private boolean enabled = true;

    public ValueHandler(EventSink sink, String localName, String pattern) {
        this.sink = sink;
        this.localName = localName;
        this.pattern = pattern == null ? null : Pattern.compile(pattern);
    }

    private String check(String name, String value) {
        if (!enabled || (localName != null && !localName.equals(name)))
            return value;
        String v = flags.contains("collapse") ? value.strip().replaceAll("\\s+", " ") : value;
        if (pattern != null && !pattern.matcher(v).matches())
            sink.accept(new ValidationSource(name + ": '" + v + "' does not match " + pattern, sink.getLocation()));
        return v;
    }

    public String attribute(String namespaceURI, String prefix, String localName, String value) {
        return check(localName, value);
    }

    public String characters(String namespaceURI, String prefix, String localName, char[] chars, int offset, int length) {
        return check(localName, new String(chars, offset, length));
    }

    public void endElement(String namespaceURI, String prefix, String localName) {
    }

    // Applies at every depth.
    public int depth() {
        return Integer.MAX_VALUE;
    }

    public int namespaceDepth(String namespaceURI, String prefix, String localName) {
        return Integer.MAX_VALUE;
    }

    public void setFlag(String key, boolean value) {
        if (value)
            flags.add(key);
        else
            flags.remove(key);
    }

    // Writes no output of its own.
    public void writeChars(char[] chars, int offset, int length, boolean suppress) {
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getAttributeType(int index) {
        return "CDATA";
    }
}
