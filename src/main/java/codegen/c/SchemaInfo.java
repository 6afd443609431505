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
        // The given name, or GeneratorInfo.NAME when none is given, in display form.
        this.generatorName = NameFormatter.format(generatorName == null ? GeneratorInfo.NAME : generatorName);
    }
}
