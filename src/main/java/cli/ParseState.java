package cli;

import util.Reporter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

// The state of one parse: registered handlers, what was parsed and what went wrong.
class ParseState {
    final String name;
    final Object target;
    final Class type;
    // Target type to converter class, from an instance of the converters class (a Map).
    final Map converters;
    final List<OptionHandler> options = new ArrayList<>();
    final List<OptionHandler> arguments = new ArrayList<>();
    final List<OptionGroupHandler> groups = new ArrayList<>();
    private final Map<String, OptionHandler> byName = new HashMap<>();
    Set<OptionHandler> parsed;
    List missing;
    List unknownTokens;
    boolean helpRequested;

    ParseState(String name, Object target, Class type, Class converters) {
        this.name = name;
        this.target = target;
        this.type = type;
        try {
            this.converters = converters == null ? Map.of() : (Map) converters.getDeclaredConstructor().newInstance();
        }
        catch (ReflectiveOperationException ex) {
            throw new IllegalArgumentException(ex);
        }
    }

    void register(String name, OptionHandler handler) {
        options.add(handler);
        byName.put(name, handler);
    }

    Class typeOf(OptionRef ref) {
        return ref.source();
    }

    Class typeOf(ArgumentRef ref) {
        return ref.source();
    }

    // Reports unknown and missing entries; valid when there are none.
    boolean isValid() {
        if (unknownTokens != null)
            Reporter.report("unknown options: " + unknownTokens);
        if (missing != null)
            Reporter.report("missing: " + missing);
        return unknownTokens == null && missing == null;
    }

    boolean isLongOption(String arg) {
        return arg.startsWith("-");
    }

    OptionHandler longOption(String arg) {
        return byName.get(arg);
    }

    // A short option is the name of a group member; its converter starts at that token.
    boolean isShortOption(String arg) {
        return shortOption(arg) != null;
    }

    OptionHandler shortOption(String arg) {
        for (OptionGroupHandler group : groups)
            if (group.containsName(arg))
                return group;
        return null;
    }
}
