/*
 * Base for tag dictionaries, plus a static registry indexed by exchange and asset-class ordinals
 * and filled by the static initializer. Callers get a dictionary from dictionaryFor, then query it
 * per tag or group.
 */
package fix;

import R.GroupMdEntriesDictionary;
import R.MdEntriesDictionary;

public abstract class FixDictionary {
    /**
     * Bits combined into MarketDataField bitmasks, which imports them statically.
     */
    static int FLAG_ONE = 1;
    static int FLAG_TWO = 2;
    static int FLAG_FOUR = 4;

    /**
     * Sized from both enums, so every pair has a slot even if nothing is registered there.
     */
    private static FixDictionary[][] DICTIONARIES =
            new FixDictionary[Exchange.VALUES.length][AssetClass.VALUES.length];

    static {
        register(Exchange.MOEX, AssetClass.FX, new GroupMdEntriesDictionary());
        register(Exchange.MOEX, AssetClass.DERIVATIVES, new MdEntriesDictionary());
    }

    private static void register(Exchange exchange, AssetClass assetClass, FixDictionary dictionary) {
        DICTIONARIES[exchange.ordinal()][assetClass.ordinal()] = dictionary;
    }

    /**
     * Only exact pairs match: MOEX with FUTURES gives null even though MOEX with DERIVATIVES is
     * registered.
     */
    public static FixDictionary dictionaryFor(Exchange exchange, AssetClass assetClass) {
        return DICTIONARIES[exchange.ordinal()][assetClass.ordinal()];
    }

    public abstract MarketDataField fieldForTag(int tag, int nestedDepth, String msgType);

    public abstract int[] listTags(int nestedDepth, String msgType);

    public abstract String groupName(int nestedDepth, String msgType);

    public abstract int[] groupFields(int nestedDepth, String msgType);

    public abstract int delimiterTag(int nestedDepth, String msgType);
}
