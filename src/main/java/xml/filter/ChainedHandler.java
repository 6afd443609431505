/*
 * Lets two Handlers act as one: void calls go to first and then second, and attribute values flow
 * through first before reaching second. Depth queries return the smaller of the two answers. Text
 * that first rewrites reaches second as an attribute value. getAttributeType prefers second's
 * answer only when first reports nothing useful.
 */
package xml.filter;

/**
 * Forwards each call to two handlers in turn.
 */
public class ChainedHandler extends Handler {
    protected Handler first;
    protected Handler second;

    public ChainedHandler(Handler first, Handler second) {
        this.first  = first;
        this.second = second;
    }

    @Override
    public void endElement(String namespaceURI, String prefix, String localName) {
        first.endElement(namespaceURI, prefix, localName);
        second.endElement(namespaceURI, prefix, localName);
    }

    @Override
    public String attribute(String namespaceURI, String prefix, String localName, String value) {

        String newValue = first.attribute(namespaceURI, prefix, localName, value);
        // A null result from first means "unchanged", so second sees the original value; otherwise
        // second sees first's replacement, e.g. "x".
        if(newValue != null) {
            value = newValue;
        }
        return second.attribute(namespaceURI, prefix, localName, value);
    }

    @Override
    public String characters(String namespaceURI, String prefix, String localName, char[] chars, int offset, int length) {

        String newValue = first.characters(namespaceURI, prefix, localName, chars,
                offset, length);
        if(newValue != null) {
            // Once first has rewritten the text, the string goes to second.attribute in place of
            // the raw char range.
            return second.attribute(namespaceURI, prefix, localName, newValue);
        }
        return second.characters(namespaceURI, prefix, localName, chars,
                offset, length);
    }

    @Override
    public int depth() {

        int d1 = first.depth();
        int d2 = second.depth();
        // For example, depths 3 and 5 give 3.
        return d1 < d2 ? d1 : d2;
    }

    @Override
    public int namespaceDepth(String namespaceURI, String prefix, String localName) {

        int d1 = first.namespaceDepth(namespaceURI, prefix, localName);
        int d2 = second.namespaceDepth(namespaceURI, prefix, localName);
        return d1 < d2 ? d1 : d2;
    }

    @Override
    public void setFlag(String key, boolean value) {

        first.setFlag(key, value);
        second.setFlag(key, value);
    }

    @Override
    public void writeChars(char[] chars, int offset, int length, boolean suppress) {
        first.writeChars(chars, offset, length, suppress);
        second.writeChars(chars, offset, length, suppress);
    }

    @Override
    public void setEnabled(boolean enabled) {

        first.setEnabled(enabled);
        second.setEnabled(enabled);
    }

    @Override
    public String getAttributeType(int index) {
        String type1 = first.getAttributeType(index);
        // Null, empty and the default "CDATA" all count as "no specific type" from first.
        if(type1 == null || type1.length() == 0 || type1.equals("CDATA")) {
            String type2 = second.getAttributeType(index);
            // Second's answer replaces first's only when it is non-empty; otherwise type1 is
            // returned as is, even when it is null or empty.
            if(type2 != null && type2.length() > 0) {
                return type2;
            }
        }
        return type1;
    }
}
