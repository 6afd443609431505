package session;

import java.util.LinkedHashMap;
import java.util.Map;

import printer.Expression;

/** The fields of a session message to write, MsgType first, by field name. */
class HeaderBuilder {
    final Map<String, Expression> fields = new LinkedHashMap<>();

    HeaderBuilder(Expression msgType) {
        fields.put("MsgType", msgType);
    }

    void set(String field, Expression value) {
        fields.put(field, value);
    }
}
