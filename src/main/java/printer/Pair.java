package printer;

import types.DataType;

/** A typed name with an optional bit width (0 for none). */
public class Pair {
    private final String name;
    private final DataType type;
    private final int width;

    public Pair(String name, DataType type, int width) {
        this.name = name;
        this.type = type;
        this.width = width;
    }

    public String getName() {
        return name;
    }

    public DataType getType() {
        return type;
    }

    public int getWidth() {
        return width;
    }
}
