/*
 * Maps FIX tag numbers of the GroupMDEntries repeating group to MarketDataField values, and gives
 * tag lists that vary by message type. FixDictionary registers it for MOEX FX, and callers pass a
 * tag, a nesting depth and a message type to each method.
 */
package R;

import fix.FixDictionary;
import fix.MarketDataField;

public class GroupMdEntriesDictionary extends FixDictionary {
    @Override
    public MarketDataField fieldForTag(int tag, int nestedDepth, String msgType) {
        switch (tag) {
            case 269: return MarketDataField.MD_ENTRY_TYPE;
            case 270: return MarketDataField.MD_ENTRY_PRICE;
            case 271: return MarketDataField.MD_ENTRY_SIZE;
            case 273: return MarketDataField.MD_ENTRY_TIME;
            case 9412: return MarketDataField.MD_ENTRY_TIME_USEC;
            // Tag 278 means a trade ID in "X-TLR-CURR" messages and an entry ID in all others, so
            // one tag can give two different fields.
            case 278: return "X-TLR-CURR".equals(msgType) ? MarketDataField.MD_TRADE_ID : MarketDataField.MD_ENTRY_ID;
            case 55: return MarketDataField.MD_INSTRUMENT_0;
            case 336: return MarketDataField.MD_INSTRUMENT_1;
            // In "X-TLR-CURR" messages tag 1080 takes the entry-ID role; the assert only runs with
            // assertions enabled, and otherwise any message type gets MD_ENTRY_ID.
            case 1080: assert "X-TLR-CURR".equals(msgType);
                return MarketDataField.MD_ENTRY_ID;
            case 279: return MarketDataField.MD_UPDATE_ACTION;
            default: return MarketDataField.UNDEFINED;
        }
    }

    @Override
    public int[] listTags(int nestedDepth, String msgType) {
        // A switch on a String throws NullPointerException when msgType is null.
        switch (msgType) {
            case "X-TLR-CURR": return new int[] {
                    279, 269, 278, 55, 270, 271, 273, 9412, 336, 1080
            };
            case "X-OLR-CURR": return new int[] {
                    279, 269, 278, 55, 270, 271, 273, 9412, 336
            };
            // Unknown message types get a list without the time tags 273 and 9412 and without
            // 1080.
            default: return new int[] {279, 269, 278, 55, 270, 271, 336};
        }
    }

    @Override
    public String groupName(int nestedDepth, String msgType) {
        return "GroupMDEntries";
    }

    @Override
    public int delimiterTag(int nestedDepth, String msgType) {
        // Despite its name, nestedDepth is matched against 3510, 3512 and 3513, which give 4;
        // every other value gives 0.
        switch (nestedDepth) {
            case 3510:
            case 3512:
            case 3513:
                    return 4;
            default: return 0;
        }
    }

    @Override
    public int[] groupFields(int nestedDepth, String msgType) {
        // These asserts tie the returned tags to the instrument fields that fieldForTag assigns
        // them.
        assert fieldForTag(55, nestedDepth, msgType) == MarketDataField.MD_INSTRUMENT_0;
        assert fieldForTag(336, nestedDepth, msgType) == MarketDataField.MD_INSTRUMENT_1;
        return new int[] { 55, 336 };
    }
}
