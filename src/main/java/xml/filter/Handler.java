/*
 * Abstract callback set for one XML filter step: element end, attribute and text hooks that return
 * replacement text, depth queries, flags, char output, enabling and attribute type lookup.
 */
package xml.filter;

public abstract class Handler {

    protected Handler() {
    }

    public abstract void endElement(String namespaceURI, String prefix, String localName);

    public abstract String attribute(String namespaceURI, String prefix, String localName, String value);
    public abstract String characters(String namespaceURI, String prefix, String localName, char[] chars, int offset, int length);

    public abstract int depth();
    public abstract int namespaceDepth(String namespaceURI, String prefix, String localName);
    public abstract void setFlag(String key, boolean value);
    public abstract void writeChars(char[] chars, int offset, int length, boolean suppress);
    public abstract void setEnabled(boolean enabled);
    public abstract String getAttributeType(int index);
}
