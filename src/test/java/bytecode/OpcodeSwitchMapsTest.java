/*
 * Checks that each switch-map table numbers the listed enum constants 1, 2, ... in the order given
 * and leaves every other ordinal at 0. It also spot-checks two entries.
 */
package bytecode;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import printer.BinaryOp;
import printer.Cast;
import printer.ExprKind;
import printer.Intrinsic;
import types.ValueType;
import vm.Opcode;

class OpcodeSwitchMapsTest {
    // The tables number the constants 1, 2, ... in the order the file lists them; the rest stay 0.
    static void assertNumbered(int[] table, Enum<?>... listed) {
        // Expected is sized like the table, so a table of the wrong length also fails the
        // comparison.
        int[] expected = new int[table.length];
        for (int i = 0; i < listed.length; i++) {
            // For listed = (AND, OR) this puts 1 at AND's ordinal and 2 at OR's, whatever those
            // ordinals are.
            expected[listed[i].ordinal()] = i + 1;
        }
        // Comparing the string forms shows the whole table in a failure message.
        assertEquals(java.util.Arrays.toString(expected), java.util.Arrays.toString(table));
    }

    @Test
    void tablesMapConstantsAsTheFileSays() {
        assertNumbered(OpcodeSwitchMaps.opcodeOrdinals, Opcode.values());
        assertNumbered(OpcodeSwitchMaps.castOrdinals, Cast.values());
        assertNumbered(OpcodeSwitchMaps.intrinsicOrdinals, Intrinsic.values());
        assertNumbered(OpcodeSwitchMaps.exprKindOrdinals, ExprKind.values());
        assertNumbered(OpcodeSwitchMaps.binaryOpOrdinals, BinaryOp.AND, BinaryOp.OR, BinaryOp.EQ, BinaryOp.NEQ, BinaryOp.ADD);
        // Only MONEY has an entry in the value-type table, so it must hold 1 there and 0
        // everywhere else.
        assertNumbered(OpcodeSwitchMaps.valueTypeOrdinals, ValueType.MONEY);
        assertEquals(41, OpcodeSwitchMaps.opcodeOrdinals[Opcode.BIT_URSHIFT.ordinal()]);
        assertEquals(58, OpcodeSwitchMaps.intrinsicOrdinals[Intrinsic.PACK_BYTES.ordinal()]);
    }
}
