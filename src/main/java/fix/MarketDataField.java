/*
 * Names the fields that dictionaries map tags to, each with a bitmask of FixDictionary flags and a
 * wire name. Callers test the bits through hasFlagOne and hasFlagFour.
 */
package fix;

import static fix.FixDictionary.FLAG_FOUR;
import static fix.FixDictionary.FLAG_ONE;
import static fix.FixDictionary.FLAG_TWO;

public enum MarketDataField {
    /**
     * No bits set, so both checks return false for unmapped tags.
     */
    UNDEFINED(0, ""),
    MD_UPDATE_ACTION(FLAG_ONE, "md-update-acton"),
    MD_ENTRY_TYPE(FLAG_ONE, "md-entry-type"),
    MD_ENTRY_ID(FLAG_ONE, "md-entry-id"),
    MD_INSTRUMENT_0(FLAG_ONE, "md-instrument-0"),
    MD_INSTRUMENT_1(FLAG_ONE, "md-instrument-1"),
    MD_INSTRUMENT_2(FLAG_ONE, "md-instrument-2"),
    MD_ENTRY_PRICE(FLAG_ONE, "md-price"),
    MD_ENTRY_SIZE(FLAG_ONE, "md-size"),
    MD_FLAGS(FLAG_ONE, "md-flags"),
    /**
     * The mask is 1 | 2 = 3, so hasFlagOne is true; flag two has no accessor here.
     */
    LAST_FRAGMENT(FLAG_ONE | FLAG_TWO, "last-fragment"),
    /** 34=MsgSeqNum */
    SEQUENCE_NUMBER(FLAG_FOUR, "sequence-number"),
    MD_TRADE_ID(FLAG_ONE, "md-trade-id"),
    /** MDEntryTime */
    MD_ENTRY_TIME(FLAG_ONE, "md-entry-time"),
    MD_ENTRY_TIME_USEC(FLAG_ONE, "md-entry-time-usec");
    /**
     * SEQUENCE_NUMBER is the only constant with FLAG_FOUR, and its mask of 4 makes hasFlagOne
     * false.
     */
    private final int bitmask;
    private final String wireName;

    MarketDataField(int bitmask, String wireName) {
        this.bitmask = bitmask;
        this.wireName = wireName;
    }

    public boolean hasFlagOne() {
        return (bitmask & FixDictionary.FLAG_ONE) != 0;
    }

    public boolean hasFlagFour() {
        return (bitmask & FixDictionary.FLAG_FOUR) != 0;
    }
}
