/*
 * Parses the bundled dictionary resource line by line into four maps: fields by name and by tag,
 * and messages by name and by MsgType. Lookups are then served from those maps. A field lookup
 * that misses throws FieldNotFoundException, while a message lookup that misses returns null.
 */
package dictionary;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/** The FIX fields and messages of the data file dictionary/fix.txt, by name, tag and MsgType. */
public class FieldDefinitions {
    private final Map<String, FieldDefinition> byName = new HashMap<>();
    private final Map<Integer, FieldDefinition> byTag = new HashMap<>();
    private final Map<String, MessageDefinition> messages = new HashMap<>();
    private final Map<String, MessageDefinition> messageTypes = new HashMap<>();

    /** Reads the lines "field tag name type [width]" and "message msgType name"; # starts a comment. */
    public static FieldDefinitions load() {
        FieldDefinitions d = new FieldDefinitions();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                FieldDefinitions.class.getResourceAsStream("/dictionary/fix.txt"), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                // Strips the comment, trims and splits on white space. A blank line gives one
                // empty word that matches neither keyword and is skipped. For example, "field 38
                // OrderQty QTY 15 # x" gives five words.
                String[] w = line.replaceAll("#.*", "").trim().split("\\s+");
                if (w[0].equals("field")) {
                    // The optional fifth word is the width, which is 0 when absent. A field line
                    // with fewer than four words or a non-numeric tag throws, and that ends the
                    // load.
                    FieldDefinition f = new FieldDefinition(Integer.parseInt(w[1]), w[2], w[3], w.length > 4 ? Integer.parseInt(w[4]) : 0);
                    // A repeated name or tag replaces the earlier entry, so the later line wins.
                    d.byName.put(f.getName(), f);
                    d.byTag.put(f.getTag(), f);
                } else if (w[0].equals("message")) {
                    MessageDefinition m = new MessageDefinition(w[1], w[2]);
                    // A message is stored under both its name and its MsgType, and duplicates
                    // overwrite the earlier entry as with fields.
                    d.messages.put(m.getName(), m);
                    d.messageTypes.put(m.getMsgType(), m);
                }
            }
        } catch (IOException e) {
            // A read failure is rethrown unchecked, so load declares no checked exception.
            throw new UncheckedIOException(e);
        }
        return d;
    }

    public FieldDefinition byName(String name) throws FieldNotFoundException {
        FieldDefinition f = byName.get(name);
        if (f == null) {
            throw new FieldNotFoundException(name);
        }
        return f;
    }

    public FieldDefinition byTag(int tag) throws FieldNotFoundException {
        FieldDefinition f = byTag.get(tag);
        if (f == null) {
            // The exception carries the tag as its decimal text, matching byName, which passes the
            // missing name.
            throw new FieldNotFoundException(String.valueOf(tag));
        }
        return f;
    }

    /** The message of that name. */
    public MessageDefinition findMessage(String name) {
        return messages.get(name);
    }

    public MessageDefinition findMessageByType(String msgType) {
        return messageTypes.get(msgType);
    }
}
