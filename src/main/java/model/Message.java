/*
 * Holds one message while it is encoded: header and body fields keyed by name, the spec that
 * supplies its field list, and the raw text once encoding sets it. Callers fill it through the
 * chained header and add methods, then read fields back by name.
 */
package model;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import printer.FieldExpression;

/** A message to encode: its type (name or MsgType), header fields, body values and, once encoded, raw text. */
public class Message implements definition.Message {
    private final MessageSpec spec;
    private final String msgType;
    private final Object source;
    /**
     * Keyed by field name, so a second field with the same name replaces the first but keeps the
     * first one's position.
     */
    private final Map<String, Field> header = new LinkedHashMap<>();
    private final Map<String, Field> values = new LinkedHashMap<>();
    private String rawText;

    public Message(MessageSpec spec, String msgType, Object source) {
        this.spec = spec;
        this.msgType = msgType;
        this.source = source;
    }

    public Message header(Field f) {
        header.put(f.getName(), f);
        return this;
    }

    public Message add(Field f) {
        values.put(f.getName(), f);
        return this;
    }

    /**
     * A header field takes precedence over a body field with the same name; returns null when
     * neither map has the name.
     */
    public Field getField(String name) {
        Field f = header.get(name);
        return f != null ? f : values.get(name);
    }

    /** The body values, in order. */
    public Collection<Field> getValues() {
        return values.values();
    }

    public List<FieldExpression> getFields() {
        return spec.getFields();
    }

    public MessageSpec getSpec() {
        return spec;
    }

    public String getMsgType() {
        return msgType;
    }

    public Object getSource() {
        return source;
    }

    public String getRawText() {
        return rawText;
    }

    public void setRawText(String raw) {
        rawText = raw;
    }
}
