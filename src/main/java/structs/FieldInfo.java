/*
 * Holds one struct field's name, C type text and array suffix. A null suffix is stored as "", so
 * scalar fields carry an empty string.
 */
package structs;

import base.CodegenInfo;

public class FieldInfo extends CodegenInfo {
    public final String name;
    public final String dataType;
    public final String arrayDimentions;

    public FieldInfo(String name, String dataType, String arrayDimentions) {
        this.name = name;
        this.dataType = dataType;
        this.arrayDimentions = arrayDimentions == null
                ? ""
                : arrayDimentions
                ;
    }
}
