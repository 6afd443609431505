package codegen.c;

import base.CodegenInfo;
import base.GeneratorInfo;

import format.NameFormatter;

public class SchemaInfo extends CodegenInfo {
    public final String schemaName;
    public final String generatorName;

    protected SchemaInfo(String schemaName) {
        this(schemaName, null);
    }

    protected SchemaInfo(String schemaName, String generatorName) {

        this.schemaName = schemaName;
        // Both constructors set this from the formatted GeneratorInfo.NAME.
        this.generatorName = NameFormatter.format(GeneratorInfo.NAME);
    }
}
