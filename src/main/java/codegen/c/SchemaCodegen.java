/*
 * Turns message specifications into StructInfo models for C code templates and renders them
 * through the TemplateEngine. Each field's DataType is mapped to C type text plus an array suffix.
 * A padding field then brings the struct to a multiple of 32 as measured by the registry's Layout,
 * and the struct takes its id from the registry. The class is itself the engine's TemplateSource:
 * open() looks under templatePath() first and falls back to templates/c. Helpers build C
 * identifiers, file names and include guards by replacing '$' (and '-' for identifiers) with '_'.
 */
package codegen.c;

import definition.Identifier;
import definition.Message;
import definition.MessageGroup;
import definition.MessageSpec;

import types.ArrayType;
import types.DataType;
import types.StringType;
import types.TupleType;

import template.TemplateEngine;
import template.TemplateSource;

import structs.FieldInfo;
import structs.StructInfo;

import render.SchemaModel;

import printer.FieldExpression;

import registry.TypeInfo;
import registry.TypeRegistry;

import layout.Layout;

import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

public abstract class SchemaCodegen implements TemplateSource {
    /**
     * Supplies type ids through find() and the Layout that addPadding measures.
     */
    protected final TypeRegistry registry;
    protected final File outputDir;

    protected SchemaCodegen(TypeRegistry registry, File outputDir) {

        this.registry  = registry;
        this.outputDir = outputDir;
    }

    protected void generate(Reader input, FileWriter output, SchemaModel info) {

        // The engine is a shared instance; this object is passed as its TemplateSource before the
        // template is read and rendered into output.
        TemplateEngine.getInstance()
                .source(this)
                .read(input)
                .render(info, output)
                ;
    }

    protected StructInfo buildStructInfo(MessageGroup descriptor) {

        List<FieldInfo> fields = new ArrayList<FieldInfo>(descriptor.size());

        for(FieldExpression f : descriptor.getFields()) {
            fields.add(new FieldInfo(
                    f.getName(),
                    cTypeName(f.getType()),
                    arrayDimension(f.getType())
            ));
        }

        // The first entry must exist because it alone supplies the struct id, so an empty list
        // makes children.get(0) throw IndexOutOfBoundsException.
        List<MessageSpec> children = descriptor.getMessages(true);

        addPadding(descriptor, fields);

        // The id comes from the first child message, while the name comes from the group itself.
        TypeInfo mt = lookupType(children.get(0));
        return new StructInfo(
                mt.id(),
                cName(descriptor),
                fields
        );
    }

    protected StructInfo buildStructInfoFromTable(final Message table) {

        final MessageSpec def = table.getSpec();
        List<FieldInfo> fields = new ArrayList<FieldInfo>(def.size());

        for(FieldExpression f : def.getFields()) {
            fields.add(new FieldInfo(
                    f.getName(),
                    cTypeName(f.getType()),
                    arrayDimension(f.getType())
            ));
        }
        
        addPadding(def, fields);

        // Unlike buildStructInfo, both id and name come from the table's own spec.
        TypeInfo mt = lookupType(def);
        return new StructInfo(
                mt.id(),
                cName(def),
                fields
        );
    }

    /**
     * Strings become char buffers rounded up to a multiple of 8, e.g. size 13 gives (13+7)&~7 = 16
     * and "[16]". Arrays use their declared length. Every other kind returns null, which FieldInfo
     * stores as "".
     */
    private String arrayDimension(DataType fd) {

        switch(fd.kind()) {
        case STRING:
            // string length is rounded up to a multiple of 8
            int length = ((((StringType)fd).size() + 7) & ~7);
            return "[" + length + "]";

        case ARRAY:
            length = ((ArrayType)fd).length();
            return "[" + length + "]";
        };
        return null;
    }

    /**
     * Arrays yield their element type (the length goes to arrayDimension), strings yield char, and
     * tuples expand recursively into an anonymous struct body such as "struct { int32 a; uint08 b;
     * }".
     */
    private String cTypeName(DataType fd) {
        switch(fd.kind()) {
        case BOOLEAN:   return "boolean";
        case CHARACTER: return "char";
        case INT08:     return "int08";
        case UINT08:    return "uint08";
        case INT16:     return "int16";
        case UINT16:    return "uint16";
        case INT32:     return "int32";
        case UINT32:    return "uint32";
        case INT64:     return "int64";
        case UINT64:    return "uint64";
        case FLOAT32:   return "float32";
        case FLOAT64:   return "float64";
        case MONEY:     return "money";
        case TIMESTAMP: return "timestamp";

        case STRING:    return "char";
        case ARRAY:     return cTypeName(((ArrayType)fd).elementType());

        case TUPLE:
            TupleType td = (TupleType)fd;
            StringBuilder sb = new StringBuilder(128);
            sb.append("struct { ");
            for(FieldExpression f : td.fields()) {
                sb.append(cTypeName(f.getType())).append(' ').append(identifierName(f)).append("; ");
            }
            sb.append("}");
            return sb.toString();
        }

        // Kinds not listed fail the assertion; with assertions disabled the method returns null.
        assert(false) : fd.describe();
        return null;
    }

    protected final String sourceName(Identifier id) {
        return fileNameWithSuffix(id, ".c");
    }

    /**
     * Both '$' and '-' become '_', so "a$b-c" gives "a_b_c", while fileNameWithSuffix replaces
     * only '$' and gives "a_b-c" plus the suffix.
     */
    protected final String identifierName(Identifier id) {
        return id.getName().replaceAll("[\\$\\-]", "_");
    }

    protected final String fileNameWithSuffix(Identifier id, String suffix) {
        return id.getName().replaceAll("\\$", "_") + suffix;
    }
    
    protected final String headerName(Identifier id) {
        return fileNameWithSuffix(id, ".h");
    }

    protected final String includeGuard(Identifier id) {
        // For "a$b" this yields "__CEPAPPLIANCE_A_B_H".
        return "__CEPAPPLIANCE_" + identifierName(id).toUpperCase() + "_H";
    }

    private TypeInfo lookupType(MessageSpec ms) {

        TypeInfo mt = registry.find(ms.getName());
        // A missing entry is caught only when assertions are on; otherwise null is returned and
        // the caller's mt.id() throws NullPointerException.
        assert(mt != null) : ms.getClass();
        return mt;
    }

    protected final String cName(MessageSpec ms) {
        return ms.getName().replace('$', '_');
    }

    @Override
    public Reader open(String path) {

        InputStream stream;

        // A subclass that overrides templatePath() has its own templates tried first, and anything
        // it lacks is loaded from templates/c.
        if((stream = openTemplate(templatePath(), path)) == null) {
            stream = openTemplate("templates/c", path);
        }

        // getResourceAsStream returns null when neither location has the resource. Only this
        // assertion checks for that; without it, the InputStreamReader constructor throws
        // NullPointerException.
        assert(stream != null) : path;
        return new InputStreamReader(stream);
    }

    private InputStream openTemplate(String prefix, String path) {

        // The resource is resolved through the current thread's context class loader, with prefix
        // and path joined by "/".
        return Thread.currentThread().getContextClassLoader().getResourceAsStream(
                prefix + "/" + path
        );
    }

    protected String templatePath() {
        return "templates/c";
    }

    protected void addPadding(MessageSpec ms, List<FieldInfo> fields) {
        Layout layout = registry.getLayout();

        // The size is the spec's offset in the layout plus the space taken by all entries.
        int size = (layout.offsetOf(ms, true) + layout.entrySize() * layout.entryCount());
        // The masks below hard-code 32, so the layout's alignment must equal it.
        assert(layout.alignment() == 32);

        // pad the size up to the next multiple of 32
        if((size & 31) != 0) {
            // For example, size 72 rounds up to 96, so a string-typed field of 24 named
            // __cepappliance_padding is appended. Sizes already a multiple of 32 get no padding.
            StringType fd = StringType.of((((size + 31) & ~31) - size));
            fields.add(new FieldInfo("__cepappliance_padding",
                    cTypeName(fd), arrayDimension(fd)));
        }
    }
}
