/*
 * Maps tags of the MDEntries repeating group to MarketDataField values, ignoring depth and message
 * type in every method; FixDictionary registers it for MOEX DERIVATIVES.
 */
package R;

import fix.FixDictionary;
import fix.MarketDataField;

/**
 * Dictionary for the MDEntries repeating group.
 */
public class MdEntriesDictionary extends FixDictionary {
    @Override
    public MarketDataField fieldForTag(int tag, int nestedDepth, String msgType) {
        // Besides the entry tags, 34 and 893 are mapped too, to the sequence number and
        // last-fragment fields; any tag not listed gives UNDEFINED.
        switch (tag) {
            case 269: return MarketDataField.MD_ENTRY_TYPE;
            case 278: return MarketDataField.MD_ENTRY_ID;
            case 270: return MarketDataField.MD_ENTRY_PRICE;
            case 271: return MarketDataField.MD_ENTRY_SIZE;
            case 48: return MarketDataField.MD_INSTRUMENT_0;
            case 893: return MarketDataField.LAST_FRAGMENT;
            case 34: return MarketDataField.SEQUENCE_NUMBER;
            case 279: return MarketDataField.MD_UPDATE_ACTION;
            case 20017: return MarketDataField.MD_FLAGS;
            default: return MarketDataField.UNDEFINED;
        }
    }

    @Override
    public int[] listTags(int nestedDepth, String msgType) {
        // Tag 893 comes first, and 34 is mapped by fieldForTag but not listed here; a new array is
        // built on each call.
        return new int[] {
                893, //LastFragment
                279, //MDUpdateAction
                269, //MDEntryType
                278, //MDEntryID
                48, //Instruments[variant 0]
                270, //MDEntryPx
                271, //MDEntrySize
                20017, // MDFlags
        };
    }

    @Override
    public String groupName(int nestedDepth, String msgType) {
        return "MDEntries";
    }

    @Override
    public int delimiterTag(int nestedDepth, String msgType) {
        // Zero for any depth and message type.
        return 0;
    }

    @Override
    public int[] groupFields(int nestedDepth, String msgType) {
        // Only tag 48 identifies the instrument here, checked against fieldForTag when assertions
        // are on.
        assert fieldForTag(48, nestedDepth, msgType) == MarketDataField.MD_INSTRUMENT_0;
        return new int[] { 48 };
    }
}
