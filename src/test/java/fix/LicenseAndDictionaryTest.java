/*
 * Checks how license keys dump and what the parser accepts, and looks up fields, tags and groups
 * in the FIX dictionaries chosen by exchange and asset class.
 */
package fix;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Collections;
import license.LicenseParser;
import org.junit.jupiter.api.Test;

class LicenseAndDictionaryTest {

    @Test
    void emptyKeyDumpsAndPassesTheChecksum() {
        // The dump has five lines of sixteen two-digit groups, i.e. 80 bytes, which is the length
        // parse accepts.
        String line = String.join(" ", Collections.nCopies(16, "00"));
        assertEquals(String.join("\n", Collections.nCopies(5, line)), LicenseKey.EMPTY_KEY.toString());
        assertTrue(LicenseParser.parse(LicenseKey.EMPTY_KEY.getBytes()).toString().contains("authorizedChipID: 0}"));
    }

    @Test
    void checksumAndLengthRejectMalformedKeys() {
        byte[] key = new byte[80];
        // Changing a single byte makes parse reject the key, and 79 bytes are rejected on length
        // alone.
        key[3] = 1;
        assertThrows(IllegalArgumentException.class, () -> LicenseParser.parse(key));
        assertThrows(IllegalArgumentException.class, () -> LicenseParser.parse(new byte[79]));
        key[3] = 0;
        // With byte 3 restored, a change at byte 40 is rejected too, so the check covers later
        // bytes as well.
        key[40] = 1;
        assertThrows(IllegalArgumentException.class, () -> LicenseParser.parse(key));
        // Building a LicenseKey from bytes that parse rejected still works; only parse checks
        // them.
        assertTrue(new LicenseKey(key).toString().startsWith("00 00 00 00"));
    }

    @Test
    void dictionariesByExchangeAndAssetClass() {
        FixDictionary fx = FixDictionary.dictionaryFor(Exchange.MOEX, AssetClass.FX);
        // The same tag maps to a different field depending on the group name passed in.
        assertEquals(MarketDataField.MD_TRADE_ID, fx.fieldForTag(278, 0, "X-TLR-CURR"));
        assertEquals(MarketDataField.MD_ENTRY_ID, fx.fieldForTag(278, 0, "X-OLR-CURR"));
        // The group name selects the tag list: ten tags, and two group fields below.
        assertEquals(10, fx.listTags(0, "X-TLR-CURR").length);
        assertArrayEquals(new int[] {55, 336}, fx.groupFields(0, "X-TLR-CURR"));
        assertEquals(4, fx.delimiterTag(3512, null));
        FixDictionary derivatives = FixDictionary.dictionaryFor(Exchange.MOEX, AssetClass.DERIVATIVES);
        assertEquals("MDEntries", derivatives.groupName(0, null));
        assertTrue(derivatives.fieldForTag(893, 0, null).hasFlagOne() && MarketDataField.SEQUENCE_NUMBER.hasFlagFour());
        assertEquals(MarketDataField.UNDEFINED, derivatives.fieldForTag(1, 0, null));
        // An exchange and asset-class pair without a dictionary gives null rather than throwing.
        assertNull(FixDictionary.dictionaryFor(Exchange.CME, AssetClass.FX));
        // fromCode accepts a lower-case code, and fromLabel a lower-case label containing a space.
        assertEquals(Exchange.MOEX, Exchange.fromCode("moex"));
        assertEquals(AssetClass.GOVERMENT_BONDS, AssetClass.fromLabel("goverment bonds"));
    }
}
