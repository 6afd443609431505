package text;

/** A log line: the prefix, then the data separated by spaces. */
public class MessageFormatter {
    public static String format(String prefix, Object... data) {
        StringBuilder sb = new StringBuilder(prefix);
        for (int i = 0; i < data.length; i++) {
            sb.append(i == 0 ? "" : " ").append(data[i]);
        }
        return sb.toString();
    }
}
