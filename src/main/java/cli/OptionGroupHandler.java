package cli;

import java.util.HashSet;
import java.util.Set;

// Tracks which member of an option group was selected by the user.
class OptionGroupHandler extends SingleValueHandler {

    /**
     * Holds member names for containsName lookups; duplicate names collapse.
     */
    private final Set names = new HashSet();

    OptionGroupHandler(OptionGroup group, Converter converter, Object target, MemberAccessor accessor) {

        super(new GroupInfo(group), converter, target, accessor);
        GroupMember[] members = group.members();
        for (GroupMember mem : members)
            this.names.add(mem.name());
    }

    boolean containsName(String name) {

        return this.names.contains(name);
    }
}
