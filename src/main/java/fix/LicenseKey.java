/*
 * Wraps raw license-key bytes, parses them once at construction and prints them as hex.
 */
package fix;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

import license.License;
import license.LicenseParser;
import text.Hex;

public class LicenseKey {
    /**
     * Its length of 80 is the length LicenseParser.parse requires.
     */
    public static final LicenseKey EMPTY_KEY = new LicenseKey(new byte[80]);
    private static final DateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private final byte[] bytes;
    private final License parsed;

    public LicenseKey(byte[] bytes) {
        this.bytes = bytes;
        // Parse failures are caught and leave parsed null, so construction does not throw on
        // malformed bytes.
        parsed = parseLicense();
    }

    private License parseLicense() {
        try {
            return LicenseParser.parse(bytes);
        } catch (Exception e) {
            return null;
        }
    }

    public byte[] getBytes() {
        // Returns the array itself, so later changes by a caller show up here but not in parsed.
        return bytes;
    }

    @Override
    public String toString() {
        return Hex.format(bytes, 16);
    }
}
