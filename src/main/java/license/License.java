/*
 * Holds the decoded contents of a license: customer, expiry date, chip ID, attributes and flags,
 * with value equality and a printable form.
 */
package license;

import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.Objects;

public class License {
    public final static Charset UTF8 = Charset.forName("UTF-8");
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");
    final String customerId;
    final Date expirationDate;
    final long chipId;
    final Map attributes;
    final int flags;

    public License(String customerId, Date expirationDate, long chipId, Map attributes, int flags) {
        this.customerId = customerId;
        this.expirationDate = expirationDate;
        this.chipId = chipId;
        this.attributes = attributes;
        this.flags = flags;
    }

    @Override
    public boolean equals(Object o) {
        // A null argument fails instanceof, so equals(null) returns false.
        if (!(o instanceof License))
            return false;
        License that = (License) o;
        // flags is not compared, so two licenses that differ only in flags are equal.
        return this.customerId.equals(that.customerId) &&
                Objects.equals(this.expirationDate, that.expirationDate) &&
                this.chipId == that.chipId &&
                Objects.equals(this.attributes, that.attributes);
    }

    @Override
    public String toString() {
        // The chip ID prints as hex without leading zeros, so 255 gives "ff"; flags and attributes
        // are not printed.
        return "{ customerID: " + customerId + ", expirationDate: " + expirationDate +
                ", authorizedChipID: " + Long.toHexString(chipId) + '}';
    }
}
