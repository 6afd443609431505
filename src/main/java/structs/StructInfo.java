/*
 * Holds a struct's registry type id, its C name and its field list, keeping the list reference
 * exactly as given.
 */
package structs;

import base.CodegenInfo;

import java.util.List;

public class StructInfo extends CodegenInfo {
    public final int id;
    public final String name;
    public final List<FieldInfo> fields;

    public StructInfo(int id, String name, List<FieldInfo> fields) {
        this.id   = id;
        this.name = name;
        this.fields = fields;
    }
}
