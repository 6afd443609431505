/*
 * FIX protocol versions, each holding its BeginString text.
 */
package dictionary;

public enum Version {
    FIX42("FIX.4.2"), FIX43("FIX.4.3"), FIX44("FIX.4.4");

    private final String beginString;

    Version(String beginString) {
        this.beginString = beginString;
    }

    /**
     * Compares by declaration order, so FIX44.atLeast(FIX43) is true and FIX42.atLeast(FIX43) is
     * false.
     */
    public boolean atLeast(Version v) {
        return compareTo(v) >= 0;
    }

    public String getBeginString() {
        return beginString;
    }
}
