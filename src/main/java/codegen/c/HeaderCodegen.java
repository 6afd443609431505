/*
 * Builds one StructInfo for each message group and then one for each table message, in that order,
 * and renders them through the header.h.mustache template into a file in the output directory,
 * which it returns. The file name and the include guard both come from the schema identifier
 * through inherited helpers.
 */
package codegen.c;

import definition.Identifier;
import definition.Message;
import definition.MessageGroup;

import registry.TypeRegistry;
import render.SchemaModel;
import structs.StructInfo;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

/** Writes a schema's C header: one struct for each message group, then one for each table message. */
public class HeaderCodegen extends SchemaCodegen {

    public HeaderCodegen(TypeRegistry registry, File outputDir) {
        super(registry, outputDir);
    }

    public File writeHeader(Identifier schema, List<? extends MessageGroup> groups, List<? extends Message> tables)
            throws IOException {
        List<StructInfo> structs = new ArrayList<>();
        for (MessageGroup g : groups) {
            structs.add(buildStructInfo(g));
        }
        for (Message t : tables) {
            structs.add(buildStructInfoFromTable(t));
        }
        // FileWriter truncates, so an existing file with this name in outputDir is overwritten.
        File file = new File(outputDir, headerName(schema));
        // Try-with-resources closes both the template reader and the writer even when generate
        // throws, and the exception then reaches the caller.
        try (Reader in = open("header.h.mustache"); FileWriter out = new FileWriter(file)) {
            generate(in, out, new SchemaModel(new HeaderInfo(schema.getName(), includeGuard(schema)), structs));
        }
        return file;
    }

    static class HeaderInfo extends SchemaInfo {
        public final String includeGuard;

        HeaderInfo(String schemaName, String includeGuard) {
            super(schemaName);
            this.includeGuard = includeGuard;
        }
    }
}
