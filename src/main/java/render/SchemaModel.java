package render;

import java.util.List;

import codegen.c.SchemaInfo;
import structs.StructInfo;

/** What a schema's templates see: the schema and its structs. */
public class SchemaModel {
    public final SchemaInfo schema;
    public final List<StructInfo> structs;

    public SchemaModel(SchemaInfo schema, List<StructInfo> structs) {
        this.schema = schema;
        this.structs = structs;
    }
}
