package registry;

import java.util.LinkedHashMap;
import java.util.Map;

import layout.Layout;

/** The message types by name, numbered from 1 in the order they are registered, and their record layout. */
public class TypeRegistry {
    private final Map<String, TypeInfo> types = new LinkedHashMap<>();
    private final Layout layout;

    public TypeRegistry(Layout layout) {
        this.layout = layout;
    }

    public TypeInfo register(String name) {
        return types.computeIfAbsent(name, n -> new TypeInfo(n, types.size() + 1));
    }

    public TypeInfo find(String name) {
        return types.get(name);
    }

    public Layout getLayout() {
        return layout;
    }
}
