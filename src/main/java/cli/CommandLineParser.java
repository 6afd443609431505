/*
 * Binds command-line tokens to annotated fields and one-argument methods of a class, and prints
 * usage text when parsing does not succeed. parseInternal runs the steps in a set order: scanClass
 * turns each annotated member into a handler held by a ParseState, parseTokens feeds tokens to
 * option handlers or positionally to argument handlers, and finishOptions records missing required
 * entries and applies defaults. Only a valid state lets applyAll write values into the members.
 * Group converters get a ParserCallback over the same state so they can run a nested parse. The
 * usage line and the per-entry table share the syntax builders and wrapText.
 */
package cli;

import util.Reporter;
import convert.CustomConverter;
import convert.EnumConverter;
import convert.GroupConverter;
import convert.Parser;
import java.io.PrintWriter;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

// Runs the main parsing logic and prints usage information.
public class CommandLineParser {

    // Applies all parsed values after validation succeeds.
    private static void applyAll(ParseState state) {
        // Only handlers in parsed are written, meaning those that took tokens or received a
        // default. Other members keep their current value, and writes follow the order in which
        // handlers first entered the LinkedHashSet.
        for (OptionHandler handler : state.parsed)
            handler.applyValue();
    }

    // Registers one reflected member as an option or argument when annotations are present.
    private static void registerMember(MemberAccessor member, ParseState state) {
        // Annotations are tested in a fixed priority: option, argument, group, option ref,
        // argument ref. A member carrying several is registered only under the first one found,
        // and a member with none is skipped.
        OptionAnnotation option = (OptionAnnotation) member.getAnnotation(OptionAnnotation.class);
        if (option != null) {
            // Options are registered by name so token lookups can find them. Arguments go into an
            // ordered list that parseTokens fills by position.
            state.register(option.name(), createHandler(new OptionAnnotationInfo(option, option.required()), option.converter(), member, state));
        }
        else {
            ArgumentAnnotation argument = (ArgumentAnnotation) member.getAnnotation(ArgumentAnnotation.class);
            if (argument != null)
                state.arguments.add(createHandler(new ArgumentInfo(argument, argument.minCount(), argument.maxCount()), argument.converter(), member, state));
            else {
                OptionGroup group = (OptionGroup) member.getAnnotation(OptionGroup.class);
                if (group != null)
                    state.groups.add(createOptionGroup(group, group.converter(), member, state));
                else {
                    OptionRef ref = (OptionRef) member.getAnnotation(OptionRef.class);
                    if (ref != null) {
                        // The referenced annotation is looked up by name on the type that
                        // state.typeOf gives for the ref. The handler still writes to this member,
                        // and the ref's required flag replaces the referenced option's flag.
                        OptionAnnotation opt = findOptionAnnotation(state.typeOf(ref), ref.name());
                        if (opt != null)
                            state.register(opt.name(), createHandler(new OptionAnnotationInfo(opt, ref.required()), opt.converter(), member, state));
                        else
                            throw new IllegalArgumentException("unrecognized option ref " + ref.name());
                    }
                    else {
                        ArgumentRef argRef = (ArgumentRef) member.getAnnotation(ArgumentRef.class);
                        if (argRef != null) {
                            // The counts come from the ref, not from the referenced annotation, so
                            // one declared argument can be reused with a different cardinality.
                            ArgumentAnnotation argNote = findArgumentAnnotation(state.typeOf(argRef), argRef.name());
                            if (argNote != null)
                                state.arguments.add(createHandler(new ArgumentInfo(argNote, argRef.minCount(), argRef.maxCount()), argNote.converter(), member, state));
                            else
                                throw new IllegalArgumentException("unrecognized argument ref " + argRef.name());
                        }
                    }
                }
            }
        }
    }

    // Scans all declared fields and methods in the current class hierarchy for annotations.
    private static void scanClass(ParseState state) {
        // Subclass members are scanned before superclass members, and fields before methods within
        // each class. Within that order, members follow whatever getDeclaredFields and
        // getDeclaredMethods return, which the JDK does not guarantee; this order decides which
        // positional argument each token fills.
        for (Class cls = state.type; (cls != null) && (cls != Object.class); cls = cls.getSuperclass()) {
            Field[] fields = cls.getDeclaredFields();
            Method[] methods = cls.getDeclaredMethods();
            for (Field field : fields)
                registerMember(new FieldAccessor(field), state);
            for (Method method : methods)
                registerMember(new MethodAccessor(method), state);
        }
    }

    // Creates the handler for the choice marker that belongs to an option group.
    private static OptionGroupHandler createOptionGroup(OptionGroup group, Class converterClass, MemberAccessor member, ParseState state) {
        // The group converter receives a callback bound to this same state, so a nested parse it
        // starts can set the help flag read by parseInternal.
        GroupConverter gc = newGroupInstance(converterClass, state);
        return new OptionGroupHandler(group, gc, state.target, member);
    }

    // Instantiates the appropriate converter-like helper for an option group.
    private static GroupConverter newGroupInstance(Class converterClass, ParseState state) {
        try {
            // A group converter must declare a constructor taking a Parser. Any reflective
            // failure, such as a missing constructor or one that throws, becomes an
            // IllegalArgumentException naming the class.
            Constructor constructor = converterClass.getDeclaredConstructor(Parser.class);
            constructor.setAccessible(true);
            return (GroupConverter) constructor.newInstance(new ParserCallback(state));
        }
        catch (Exception ex) {
            throw new IllegalArgumentException(ErrorMessages.cannotCreate(converterClass), ex);
        }
    }

    // Creates the handler that stores values for one reflected member.
    private static OptionHandler createHandler(OptionInfo info, Class converterClass, MemberAccessor accessor, ParseState state) {
        // For arrays and lists the converter is chosen by element type, not container type, so
        // each conversion produces one element for addValue.
        if (accessor.getType().isArray()) {
            Class componentType = accessor.getType().getComponentType();
            Converter converter = createConverter(converterClass, componentType, state);
            return new ArrayOptionHandler(info, converter, state.target, accessor, componentType);
        }
        else if (List.class.isAssignableFrom(accessor.getType())) {
            // Falls back to Object when the list is raw or its type argument is not a plain class,
            // as with List<T> or List<? extends Number>. The default lookup then needs a converter
            // registered for Object.
            Class typeArgument = Object.class;
            // For a method member the list type is read from its first parameter, matching what
            // MethodAccessor.getType reports.
            Type type = accessor.member instanceof Field ? ((Field) accessor.member).getGenericType() : ((Method) accessor.member).getGenericParameterTypes()[0];
            if (type instanceof ParameterizedType) {
                ParameterizedType parameterizedType = (ParameterizedType) type;
                Type[] typeArguments = parameterizedType.getActualTypeArguments();
                if (typeArguments[0] instanceof Class)
                    typeArgument = (Class) typeArguments[0];
            }
            Converter converter = createConverter(converterClass, typeArgument, state);
            return new ListOptionHandler(info, converter, state.target, accessor);
        }
        else {
            Converter converter = createConverter(converterClass, accessor.getType(), state);
            return new SingleValueHandler(info, converter, state.target, accessor);
        }
    }

    // Creates a converter instance using the configured converter class and the target type.
    private static Converter createConverter(Class converterClass, Class type, ParseState state) {
        // When the annotation names Converter itself, the converter is picked from the target type
        // alone.
        if (converterClass == Converter.class)
            return converterFor(type, state);
        else if (CustomConverter.class.isAssignableFrom(converterClass)) {
            try {
                try {
                    // A CustomConverter can wrap the type's standard converter through a Converter
                    // constructor, and the no-argument constructor is used only when that one is
                    // missing. If the type has no standard converter, that
                    // IllegalArgumentException is caught below and rethrown as a creation failure
                    // for the custom class.
                    Constructor constructor = converterClass.getDeclaredConstructor(Converter.class);
                    constructor.setAccessible(true);
                    return (Converter) constructor.newInstance(converterFor(type, state));
                }
                catch (NoSuchMethodException ex) {
                    Constructor constructor = converterClass.getDeclaredConstructor();
                    constructor.setAccessible(true);
                    return (Converter) constructor.newInstance();
                }
            }
            catch (Exception ex) {
                // A construction failure is a declaration error, reported where it happens.
                throw new IllegalArgumentException(ErrorMessages.cannotCreate(converterClass), ex);
            }
        }
        else
            return newInstance(converterClass);
    }

    // Selects the converter used for the target type.
    private static Converter converterFor(Class type, ParseState state) {
        // Enum types always get an EnumConverter built for that enum, ahead of any registered
        // mapping.
        if (type.isEnum())
            return new EnumConverter(type);
        else {
            // A fresh converter instance is created for each handler. A type with no mapping stops
            // setup with an IllegalArgumentException, which parseInternal does not catch.
            Class converter = (Class) state.converters.get(type);
            if (converter == null)
                throw new IllegalArgumentException(ErrorMessages.noConverter(type));
            return newInstance(converter);
        }
    }

    // Finds an argument annotation by name in one class.
    private static ArgumentAnnotation findArgumentAnnotation(Class type, String name) {
        // Searches only fields declared directly on the given class, not superclasses or methods.
        // The first field whose annotation name matches wins, and null means no match.
        Field[] fields = type.getDeclaredFields();
        for (Field field : fields) {
            ArgumentAnnotation ref = field.getAnnotation(ArgumentAnnotation.class);
            if ((ref != null) && ref.name().equals(name))
                return ref;
        }
        return null;
    }

    // Finds an option annotation by name in one class.
    private static OptionAnnotation findOptionAnnotation(Class type, String name) {
        Field[] fields = type.getDeclaredFields();
        for (Field field : fields) {
            OptionAnnotation option = field.getAnnotation(OptionAnnotation.class);
            if ((option != null) && option.name().equals(name))
                return option;
        }
        return null;
    }

    // Applies a default value when the option is optional and was not present.
    private static void applyDefault(OptionHandler handler, ParseState state) {
        // Required handlers and handlers already set from tokens are skipped, so a default never
        // overrides user input.
        if (handler.isRequired() || state.parsed.contains(handler))
            return;
        else {
            DefaultValue info = handler.defaultValue();
            if (info == null) return;
            String str = info.value();
            // Empty default text counts as no default, even when a placeholder makes defaultInfo
            // non-null.
            if (str.isEmpty()) return;
            try {
                // The default string goes through the same converter as a token would, as a
                // one-element array starting at index 0. Marking the handler parsed afterwards is
                // what makes applyAll write it.
                handler.consume(new String[] {str}, 0, state);
                state.parsed.add(handler);
            }
            catch (UsageException ex) {
                // With assertions disabled, a default that fails to convert is ignored and the
                // handler stays unparsed.
                assert false: ex;
            }
        }
    }

    // Reflectively creates a default-constructed converter instance.
    private static Converter newInstance(Class converterClass) {
        try {
            Constructor constructor = converterClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            return (Converter) constructor.newInstance();
        }
        catch (Exception ex) {
            throw new IllegalArgumentException(ErrorMessages.cannotCreate(converterClass), ex);
        }
    }

    // Implements the core parsing workflow shared by the direct parser and the nested parser callback.
    static boolean parseInternal(String name, String[] args, Object target, Class type, Class converters, ParseSettings settings) {
        // Each call, including each nested parse through ParserCallback, gets its own state.
        ParseState state = new ParseState(name, target, type, converters);

        try {
            scanClass(state);
            parseTokens(args, state);
            // A help request returns false right away, before defaults, validation and usage
            // printing.
            if (state.helpRequested)
                return false;
            finishOptions(state);
            // When validation fails, no member is written and control falls through to usage
            // output, as it does after a UsageException.
            if (state.isValid()) {
                applyAll(state);
                return true;
            }
        }
        catch (UsageException ex) {
            // Only UsageException is reported here. Declaration errors raised as
            // IllegalArgumentException during scanning propagate to the caller.
            Reporter.report(ex.getMessage());
        }

        // The writer is flushed rather than closed, because closing it would close System.out.
        PrintWriter pw = new PrintWriter(System.out);
        UsageSettings us = new UsageSettings("java -jar cepappliance-test.jar", 120);
        printUsage(pw, us, state);
        pw.flush();
        return false;
    }

    /**
     * Parses the command line against the annotated members of the given class
     * and assigns the option values when parsing succeeds.
     */
    public static boolean parseArgs(String[] args, Class type, Class converters, ParseSettings settings) {
        // The target passed is null, so reflection can only write static members.
        return parseInternal(null, args, null, type, converters, settings);
    }

    // Walks the command-line tokens in order and dispatches them to the correct handler.
    private static void parseTokens(String[] args, ParseState state) throws UsageException {
        // parsed is reset for each parse and keeps insertion order. A repeated option is added
        // again without creating a duplicate entry.
        state.parsed = new LinkedHashSet();
        int t = 0;
        int a = 0;
        while (t < args.length) {
            String arg = args[t];
            // An unknown long option is collected in unknownTokens instead of failing, and parsing
            // continues with the next token.
            if (state.isLongOption(arg)) {
                // t moves past the option name first, so consume gets the index of the first value
                // token and returns how many values it took. For example, with --out f.txt at t=0,
                // t becomes 1, a one-value converter returns 1, and t ends at 2.
                t += 1;
                OptionHandler handler = state.longOption(arg);
                if (handler == null) {
                    if (state.unknownTokens == null)
                        state.unknownTokens = new ArrayList();
                    state.unknownTokens.add(arg);
                }
                else {
                    t += handler.consume(args, t, state);
                    state.parsed.add(handler);
                }
            }
            else if (state.isShortOption(arg)) {
                // A short option is not skipped first, so its converter receives the option token
                // itself at index t. It must return at least 1, or t never advances.
                OptionHandler handler = state.shortOption(arg);
                t += handler.consume(args, t, state);
                state.parsed.add(handler);
            }
            else if (a >= state.arguments.size())
                throw new UsageException(
                    (state.arguments.isEmpty()) ? ErrorMessages.unknownOption(arg) : ErrorMessages.unexpectedArgument(arg));
            else {
                OptionHandler handler = state.arguments.get(a);
                t += handler.consume(args, t, state);
                a += 1;
                state.parsed.add(handler);
            }

        }
        // The converters must never consume past the end of args.
        assert t == args.length;
    }

    // Appends repeated positional argument placeholders using the configured usage style.
    private static void appendRepeated(UsageEntry entry, StringBuilder buffer, UsageSettings settings) {
        // Example with minCount 1 and maxCount 3 in numbered style: file1 [file2 [file3]]. With an
        // unbounded maxCount and no numbering: file [file ...].
        boolean printCount = (entry.maxCount() > 1) && settings.numbered;

        // An unbounded count shows two copies followed by an ellipsis.
        int limit = (entry.maxCount() == Integer.MAX_VALUE) ? 2 : entry.maxCount();
        int count = 0;
        while (true) {
            if ((!entry.isRequired() && settings.bracketOptional) || (count >= entry.minCount()))
                buffer.append('[');
            buffer.append(entry.name());
            count += 1;
            if (printCount)
                buffer.append(count);
            if (count == limit) {
                if (entry.maxCount() == Integer.MAX_VALUE)
                    buffer.append(" ...");
                // Closes brackets in reverse, testing count from limit-1 down to 0 against the
                // same rule used when opening. This emits one closing bracket for each opening
                // one.
                while (count-- > 0) {
                    if ((!entry.isRequired() && settings.bracketOptional) || (count >= entry.minCount()))
                        buffer.append(']');
                }
                return;
            }
            buffer.append(' ');
        }
    }

    // Appends the angle-bracketed placeholder of an option group for usage output.
    private static void appendPlaceholder(UsageEntry entry, StringBuilder buffer, UsageSettings settings) {
        // A group placeholder is wrapped in angle brackets, and in square brackets as well when it
        // is optional and bracketOptional is set.
        if (!entry.isRequired() && settings.bracketOptional)
            buffer.append("[");
        buffer.append("<");
        buffer.append(entry.name());
        buffer.append(">");
        if (!entry.isRequired() && settings.bracketOptional)
            buffer.append("]");
    }

    // Prints usage information.
    private static void printUsage(PrintWriter writer, UsageSettings settings, ParseState state) {
        printUsageLine(writer, settings, state);
        writer.println();

        // Turning this off changes the caller's settings object, so table rows show no optional
        // brackets even though the usage line above did.
        settings.bracketOptional = false;

        // All syntax strings are built first so that the widest one can set the column where
        // descriptions start.
        String[] usage = new String[state.options.size() + state.arguments.size() + state.groups.size()];
        int u = 0;

        int nameWidth = 0;
        StringBuilder buffer = new StringBuilder(64);
        for (UsageEntry entry : state.options) {
            appendOptionSyntax(entry, buffer, settings);
            usage[u++] = buffer.toString();
            nameWidth = Math.max(nameWidth, buffer.length());
            buffer.setLength(0);
        }
        for (UsageEntry entry : state.arguments) {
            appendRepeated(entry, buffer, settings);
            usage[u++] = buffer.toString();
            nameWidth = Math.max(nameWidth, buffer.length());
            buffer.setLength(0);
        }
        for (UsageEntry entry : state.groups) {
            appendPlaceholder(entry, buffer, settings);
            usage[u++] = buffer.toString();
            nameWidth = Math.max(nameWidth, buffer.length());
            buffer.setLength(0);
        }

        // indent is the column where descriptions begin, and it is reused to indent wrapped
        // description lines.
        String indent = spaces(nameWidth + settings.leftIndent + settings.columnGap);
        String leftIndent = spaces(settings.leftIndent);
        String columnGap = spaces(settings.columnGap);

        u = 0;
        // Kept at 1 or more so a very wide name column cannot make the wrap width zero or
        // negative. For example, width 120 with indent 24 leaves 96 columns.
        int dataWidth = Math.max(1, settings.width - indent.length());
        // Groups were measured above and can widen the name column, but only options and arguments
        // are printed as rows.
        for (UsageEntry entry : state.options) {
            printEntry(writer, entry, usage[u++], nameWidth, indent, leftIndent, columnGap, dataWidth);
        }
        for (UsageEntry entry : state.arguments) {
            printEntry(writer, entry, usage[u++], nameWidth, indent, leftIndent, columnGap, dataWidth);
        }
    }

    // Prints one option or argument entry with wrapped help text.
    private static void printEntry(PrintWriter writer, UsageEntry entry, String syntax, int nameWidth, String indent, String leftIndent, String columnGap, int dataWidth) {
        // A default with empty text adds nothing to the description, even when its placeholder
        // appears in the syntax.
        String data = entry.description();
        DefaultValue defaultValue = entry.defaultValue();
        if (defaultValue != null) {
            String value = defaultValue.value();
            if (!value.isEmpty())
                data += " (default is " + value + ")";
        }

        List lines = wrapText(splitWords(data), dataWidth, 0);

        writer.print(leftIndent);
        writer.print(syntax);
        // Pads the syntax to nameWidth. For example, a 6-character syntax in a 10-wide column gets
        // 4 spaces.
        int spacer = nameWidth - syntax.length();
        for (int s = 0; s < spacer; s++)
            writer.print(' ');
        writer.print(columnGap);
        writer.print(lines.get(0));
        writer.println();

        for (int l = 1; l < lines.size(); l++) {
            writer.print(indent);
            writer.print(lines.get(l));
            writer.println();
        }
    }


    // Writes the option syntax as shown in usage output.
    private static void appendOptionSyntax(UsageEntry entry, StringBuilder buffer, UsageSettings settings) {
        if (!entry.isRequired() && settings.bracketOptional)
            buffer.append("[");
        buffer.append(entry.name());
        DefaultValue defaultValue = entry.defaultValue();
        if (defaultValue != null) {
            buffer.append(' ');
            // The value placeholder is bracketed unless DefaultValue.isRequired is true, giving
            // for example name [<n>]. Options whose defaultInfo is null show no placeholder at
            // all.
            if (!defaultValue.isRequired())
                buffer.append('[');
            buffer.append('<').append(defaultValue.placeholder()).append('>');
            if (!defaultValue.isRequired())
                buffer.append(']');
        }
        if (!entry.isRequired() && settings.bracketOptional)
            buffer.append("]");
    }

    // Writes the first usage line containing the command and parameter list.
    private static void printUsageLine(PrintWriter writer, UsageSettings settings, ParseState state) {
        StringBuilder buffer = new StringBuilder(128);
        buffer.append(settings.command);
        if (state.name != null) {
            buffer.append(' ');
            buffer.append(state.name);
        }
        // Wrapped parameter lines start one column past the command text, lining up under the
        // first parameter.
        int indent = buffer.length() + 1;

        String[] parms = new String[1 + state.options.size() + state.arguments.size() + state.groups.size()];
        int n = 0;

        // The command is the first token, and wrapText never breaks right after its first token,
        // so the command always shares a line with a parameter when there is one.
        parms[n++] = buffer.toString();

        StringBuilder pb = new StringBuilder(64);
        for (OptionHandler handler : state.options) {
            appendOptionSyntax(handler, pb, settings);
            parms[n++] = pb.toString();
            pb.setLength(0);
        }
        for (OptionHandler handler : state.arguments) {
            appendRepeated(handler, pb, settings);
            parms[n++] = pb.toString();
            pb.setLength(0);
        }
        for (OptionHandler handler : state.groups) {
            appendPlaceholder(handler, pb, settings);
            parms[n++] = pb.toString();
            pb.setLength(0);
        }
        printLines(writer, parms, settings.width, indent);
    }

    // Prints wrapped lines, indenting all but the first line.
    private static void printLines(PrintWriter writer, String[] parms, int width, int indent) {
        List lines = wrapText(parms, width, indent);
        Iterator li = lines.iterator();
        while (li.hasNext()) {
            writer.println(li.next());
        }
    }

    // Creates a string containing a fixed number of spaces.
    private static String spaces(int amount) {
        StringBuilder buffer = new StringBuilder(amount);
        appendSpaces(amount, buffer);
        return buffer.toString();
    }

    // Appends a fixed number of spaces to a reusable buffer.
    private static void appendSpaces(int amount, StringBuilder buffer) {
        for (int i = 0; i < amount; i++)
            buffer.append(' ');
    }

    // Splits a description string into simple word tokens for wrapping.
    private static String[] splitWords(String text) {
        // Runs of spaces collapse, but a leading space yields an empty first word. Newlines stay
        // inside words so that wrapText can break on them.
        return text.split(" +");
    }

    // Finishes parsing by recording missing required entries and applying option defaults.
    private static void finishOptions(ParseState state) {
        // Missing entries are recorded before defaults are applied. Defaults only reach optional
        // handlers, so they never hide a missing required one.
        for (OptionHandler handler : state.options) {
            recordMissing(handler, state);
            applyDefault(handler, state);
        }
        // GroupInfo always reports itself as required, so any group with no selection is recorded
        // as missing.
        for (OptionHandler handler : state.groups)
            recordMissing(handler, state);
        for (OptionHandler handler : state.arguments)
            recordMissing(handler, state);
    }

    // Records the name of a required handler that was not parsed.
    private static void recordMissing(OptionHandler handler, ParseState state) {
        // missing is created only on the first missing entry, so it stays null when everything
        // required is present.
        if (handler.isRequired() && !state.parsed.contains(handler)) {
            if (state.missing == null)
                state.missing = new ArrayList();
            state.missing.add(handler.name());
        }
    }

    // Wraps word-like tokens into lines of the given width; lines after the first are indented.
    private static List wrapText(String[] parms, int w, int indent) {
        // parms must hold at least one element. c counts token lengths without the joining spaces,
        // and a line breaks after the token that pushes c past w, so a line can run longer than w.
        // For example, cmd, [-a], [-b], [-c] with w=8 and indent 4 gives cmd [-a] [-b], then four
        // spaces and [-c].
        List lines = new ArrayList(parms.length);

        int n = 0;
        int c = 0;
        String parm = null;
        StringBuilder b = new StringBuilder(256);
        while (true) {
            if (parm == null)
                parm = parms[n++];
            // A newline in a token ends the current line at that point, and the text after it is
            // processed as the first token of the next, indented line.
            int end = parm.indexOf('\n');
            if (end >= 0) {
                b.append(parm.substring(0, end));
                lines.add(b.toString());
                parm = parm.substring(end + 1);
                break;
            }
            b.append(parm);
            c += parm.length();
            // The last token is checked before the width test, so it always stays on the current
            // first line.
            if (n == parms.length) {
                lines.add(b.toString());
                return lines;
            }
            // n > 1 stops a break right after the first token, so the first line holds at least
            // two tokens unless a newline ends it sooner.
            if ((c > w) && (n > 1)) {
                lines.add(b.toString());
                parm = null;
                break;
            }
            b.append(' ');
            parm = null;
        }
        b.setLength(0);

        while (true) {
            // Each continuation line starts with indent spaces, and c starts at indent so the
            // spaces count toward the width.
            appendSpaces(indent, b);
            c = indent;
            while (true) {
                if (parm == null)
                    parm = parms[n++];
                int end = parm.indexOf('\n');
                if (end >= 0) {
                    b.append(parm.substring(0, end));
                    lines.add(b.toString());
                    parm = parm.substring(end + 1);
                    b.setLength(0);
                    break;
                }
                b.append(parm);
                if (n == parms.length) {
                    if (c <= w)
                        lines.add(b.toString());
                    return lines;
                }
                c += parm.length();
                parm = null;
                if (c > w) {
                    lines.add(b.toString());
                    b.setLength(0);
                    break;
                }
                b.append(' ');
            }
        }
    }
}
