/*
 * Lists supported trading venues, each with a time zone, and converts between constants and
 * lowercase codes such as "moex".
 */
package fix;

import java.util.TimeZone;

public enum Exchange {
    MOEX("Europe/Moscow"),
    CME("America/Chicago"),
    NYSE("America/New_York"),
    LSE("Europe/London");

    /**
     * FixDictionary sizes its registry from the length of this array.
     */
    static Exchange[] VALUES = values();
    private final TimeZone timeZone;
    private final String code = name().toLowerCase();

    /**
     * Case-sensitive: "moex" returns MOEX but "MOEX" returns null, and a null code throws
     * NullPointerException.
     */
    public static Exchange fromCode(String code) {
        for (Exchange value : VALUES) {
            if (code.equals(value.code)) {
                return value;
            }
        }
        return null;
    }

    public static String[] codes() {
        String[] labels = new String[VALUES.length];
        for (int i = 0, labelsLength = VALUES.length; i < labelsLength; i++) {
            labels[i] = VALUES[i].code;
        }
        return labels;
    }

    Exchange(String zoneId) {
        // TimeZone.getTimeZone falls back to GMT for an unrecognised ID instead of throwing.
        timeZone = TimeZone.getTimeZone(zoneId);
    }
}
