/*
 * Lists asset classes, some built from an array of other constants stored as parents, and converts
 * between constants and lowercase labels with underscores turned into spaces.
 */
package fix;

public enum AssetClass {
    FX,
    EQUITIES,
    CORPORATE_BONDS,
    GOVERMENT_BONDS,
    BONDS(CORPORATE_BONDS, GOVERMENT_BONDS),
    SECURITIES(EQUITIES, BONDS),
    COMMODITIES,
    FORWARDS,
    FUTURES,
    OPTIONS,
    SWAPS,
    DERIVATIVES(FORWARDS, FUTURES, OPTIONS, SWAPS),
    MONEY,
    ;

    final static AssetClass[] VALUES = values();

    /**
     * For example, GOVERMENT_BONDS gets the label "goverment bonds".
     */
    private final String label = name().toLowerCase().replaceAll("_", " ");
    private AssetClass[] parents;
    /**
     * Linear search; returns null when no label matches and throws NullPointerException on a null
     * label.
     */
    public static AssetClass fromLabel(String label) {
        for (AssetClass value : VALUES) {
            if (label.equals(value.label))
                return value;
        }
        return null;
    }

    public static String[] labels() {
        String[] labels = new String[VALUES.length];
        for (int i = 0, labelsLength = VALUES.length; i < labelsLength; i++) {
            labels[i] = VALUES[i].label;
        }
        return labels;
    }

    AssetClass(AssetClass... parents) {
        this.parents = parents;
    }

    /**
     * Constants written without arguments, such as FX, pick this constructor, so their parents are
     * null rather than an empty array.
     */
    AssetClass() {
        parents = null;
    }
}
