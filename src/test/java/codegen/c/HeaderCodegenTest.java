/*
 * Checks the C header generator against a registry with a fixed layout: the file name and include
 * guard derived from a name containing '$' and '-', the struct text for groups and tables, string
 * rounding, and the trailing padding fields.
 */
package codegen.c;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import layout.Layout;
import model.MessageField;
import model.MessageGroup;
import model.MessageSpec;
import printer.FieldExpression;
import registry.TypeRegistry;
import types.ArrayType;
import types.DataType;
import types.StringType;
import types.TupleType;
import types.ValueType;

class HeaderCodegenTest {
    @TempDir
    File dir;
    final TypeRegistry registry = new TypeRegistry(new Layout(32, 8, 8, 2));

    HeaderCodegen gen() {
        return new HeaderCodegen(registry, dir);
    }

    static MessageSpec spec(String name, DataType... types) {
        List<FieldExpression> fields = new ArrayList<>();
        for (DataType t : types) {
            fields.add(new MessageField("f" + fields.size(), t, null));
        }
        return new MessageSpec(name, fields.toArray(new FieldExpression[0]));
    }

    /**
     * Registers "t" before building its struct and returns each field's array suffix. An entry
     * past the given fields is the padding field the generator adds.
     */
    List<String> dims(DataType... types) {
        registry.register("t");
        MessageSpec t = spec("t", types);
        return gen().buildStructInfoFromTable(() -> t).fields.stream().map(f -> f.arrayDimentions).toList();
    }

    @Test
    void writesHeaderOfGroupsAndTables() throws Exception {
        // The second tuple field's name contains '$', which the header prints as '_' (y_1).
        TupleType pos = new TupleType(new DataType(ValueType.TUPLE, 8),
                List.of(new MessageField("x", DataType.INT32, null), new MessageField("y$1", DataType.INT32, null)));
        MessageGroup quote = new MessageGroup("quote$g", new MessageField("sym", StringType.of(13), null),
                new MessageField("lv", new ArrayType(DataType.INT32, 3), null), new MessageField("pos", pos, null),
                new MessageField("time", DataType.TIMESTAMP, null));
        // bid has no fields; trade holds a MONEY and a UINT32.
        MessageSpec bid = spec("bid"), trade = spec("trade", DataType.MONEY, DataType.UINT32);
        quote.addMessage(bid);
        // Registration order matches the printed numbers: trade, registered first, is message type
        // 1, and the group holding bid is type 2.
        registry.register("trade");
        registry.register("bid");
        File h = gen().writeHeader(() -> "md$v2-x", List.of(quote), List.of(() -> trade));

        // '$' becomes '_' in the file name, while '-' is kept.
        assertEquals(new File(dir, "md_v2-x.h"), h);
        String c = Files.readString(h.toPath());
        // Extracts the guard macro, requiring #ifndef and #define to name the same macro.
        String guard = c.replaceAll("(?s).*#ifndef (\\S+)\n#define \\1\n.*", "$1");
        // The guard is upper-cased with '-' turned into '_', giving the _MD_V2_X_H ending.
        assertTrue(guard.endsWith("_MD_V2_X_H"), c);
        // A 13-character string is declared as char[16], the array keeps its length of 3, and the
        // tuple is inlined as an anonymous struct.
        assertTrue(c.contains("message type 2 */\ntypedef struct {\n    char sym[16];\n    int32 lv[3];\n"
                + "    struct { int32 x; int32 y_1; } pos;\n    timestamp time;\n    char "), c);
        // The group struct ends with a 24-byte padding array, the table struct follows, and #endif
        // closes the file.
        assertTrue(c.matches("(?s).*_padding\\[24\\];\n} quote_g;\n\n/\\* message type 1 \\*/\n.*} trade;\n\n#endif\n"), c);
    }

    @Test
    void roundsStringsAndPadsRecordsToThirtyTwo() {
        assertEquals(List.of("[16]", "[16]", "[8]", "", "[8]"),
                dims(StringType.of(13), StringType.of(16), StringType.of(1), DataType.INT08));
        // Three INT64 fields gain a [16] padding entry, while a single INT64 gains none.
        assertEquals(List.of("", "", "", "[16]"), dims(DataType.INT64, DataType.INT64, DataType.INT64));
        assertEquals(List.of(""), dims(DataType.INT64));
    }

    @Test
    void missingTemplateFails() {
        // A template that does not exist makes open throw AssertionError.
        assertThrows(AssertionError.class, () -> gen().open("none.h"));
    }
}
