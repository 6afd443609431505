package format;

/** Turns a name such as "schema-codegen" into display form: "Schema Codegen". */
public class NameFormatter {
    public static String format(String name) {
        StringBuilder sb = new StringBuilder();
        for (String w : name.split("[-_\\s]+")) {
            if (!w.isEmpty()) {
                sb.append(sb.length() > 0 ? " " : "").append(Character.toUpperCase(w.charAt(0))).append(w.substring(1));
            }
        }
        return sb.toString();
    }
}
