/*
 * Translates enum constants into small, dense integer case numbers. Each array is indexed by a
 * constant's ordinal() and holds the number that a switch matches on. The arrays are sized from
 * values().length, so any constant of the matching enum indexes in range, and every slot not
 * assigned below keeps Java's default of 0. The static blocks fill every table once, during class
 * initialization, before any reader can see them, and no table depends on another. Because each
 * number is written per constant rather than taken from the ordinal, reordering an enum's
 * constants leaves the case numbers unchanged.
 */
package bytecode;

import printer.BinaryOp;
import printer.Cast;
import printer.ExprKind;
import printer.Intrinsic;
import types.ValueType;
import vm.Opcode;

/**
 * Lookup tables mapping enum ordinals to the case numbers used by switch statements.
 */
class OpcodeSwitchMaps {

    /**
     * Indexed by Opcode ordinal: the 41 opcodes listed in the last static block get 1 to 41, and
     * any other Opcode reads 0.
     */
    static final int[] opcodeOrdinals = new int[Opcode.values().length];
    /**
     * Indexed by ExprKind ordinal: seven kinds get 1 to 7, and any other kind reads 0.
     */
    static final int[] exprKindOrdinals = new int[ExprKind.values().length];
    /**
     * Indexed by BinaryOp ordinal: five operators get 1 to 5, and any other operator reads 0.
     */
    static final int[] binaryOpOrdinals = new int[BinaryOp.values().length];
    /**
     * Indexed by ValueType ordinal: only MONEY is set, to 1.
     */
    static final int[] valueTypeOrdinals = new int[ValueType.values().length];
    /**
     * Indexed by Intrinsic ordinal: 58 intrinsics get 1 to 58, and any other intrinsic reads 0.
     */
    static final int[] intrinsicOrdinals = new int[Intrinsic.values().length];
    /**
     * Indexed by Cast ordinal: 20 casts get 1 to 20, and any other cast reads 0.
     */
    static final int[] castOrdinals = new int[Cast.values().length];

    static {
        // Casts out of MONEY take 1 to 10, and casts into MONEY take 11 to 20. For example,
        // Cast.MONEY_TO_INT32 looks up 5 wherever it sits in the Cast declaration. Any Cast
        // constant without a line here reads 0.
        castOrdinals[Cast.MONEY_TO_FLOAT32.ordinal()] =  1;
        castOrdinals[Cast.MONEY_TO_FLOAT64.ordinal()] =  2;
        castOrdinals[Cast.MONEY_TO_INT08.ordinal()] =  3;
        castOrdinals[Cast.MONEY_TO_INT16.ordinal()] =  4;
        castOrdinals[Cast.MONEY_TO_INT32.ordinal()] =  5;
        castOrdinals[Cast.MONEY_TO_INT64.ordinal()] =  6;
        castOrdinals[Cast.MONEY_TO_UINT08.ordinal()] =  7;
        castOrdinals[Cast.MONEY_TO_UINT16.ordinal()] =  8;
        castOrdinals[Cast.MONEY_TO_UINT32.ordinal()] =  9;
        castOrdinals[Cast.MONEY_TO_UINT64.ordinal()] = 10;
        castOrdinals[Cast.INT08_TO_MONEY.ordinal()] = 11;
        castOrdinals[Cast.INT16_TO_MONEY.ordinal()] = 12;
        castOrdinals[Cast.INT32_TO_MONEY.ordinal()] = 13;
        castOrdinals[Cast.INT64_TO_MONEY.ordinal()] = 14;
        castOrdinals[Cast.UINT08_TO_MONEY.ordinal()] = 15;
        castOrdinals[Cast.UINT16_TO_MONEY.ordinal()] = 16;
        castOrdinals[Cast.UINT32_TO_MONEY.ordinal()] = 17;
        castOrdinals[Cast.UINT64_TO_MONEY.ordinal()] = 18;
        castOrdinals[Cast.FLOAT32_TO_MONEY.ordinal()] = 19;
        castOrdinals[Cast.FLOAT64_TO_MONEY.ordinal()] = 20;
    }

    static {
        // These numbers are unique only within this table. GET_NANOTIME maps to 7 here, while
        // Opcode.GET_NANOTIME maps to 6 in opcodeOrdinals, so a lookup must use the table for the
        // enum it actually holds.
        intrinsicOrdinals[Intrinsic.ABS_INT64.ordinal()] =  1;
        intrinsicOrdinals[Intrinsic.ABS_FLOAT64.ordinal()] =  2;
        intrinsicOrdinals[Intrinsic.ABS_MONEY.ordinal()] =  3;
        intrinsicOrdinals[Intrinsic.IIF_INT64.ordinal()] =  4;
        intrinsicOrdinals[Intrinsic.IIF_MONEY.ordinal()] =  5;
        intrinsicOrdinals[Intrinsic.IIF_FLOAT64.ordinal()] =  6;
        intrinsicOrdinals[Intrinsic.GET_NANOTIME.ordinal()] =  7;
        intrinsicOrdinals[Intrinsic.SET_NANOTIME.ordinal()] =  8;
        intrinsicOrdinals[Intrinsic.OLDGROUPVAL.ordinal()] =  9;
        intrinsicOrdinals[Intrinsic.MIN_INT64.ordinal()] = 10;
        intrinsicOrdinals[Intrinsic.MIN_FLOAT64.ordinal()] = 11;
        intrinsicOrdinals[Intrinsic.MIN_INT64_ARRAY.ordinal()] = 12;
        intrinsicOrdinals[Intrinsic.MIN_FLOAT64_ARRAY.ordinal()] = 13;
        intrinsicOrdinals[Intrinsic.MAX_INT64.ordinal()] = 14;
        intrinsicOrdinals[Intrinsic.MAX_FLOAT64.ordinal()] = 15;
        intrinsicOrdinals[Intrinsic.MAX_INT64_ARRAY.ordinal()] = 16;
        intrinsicOrdinals[Intrinsic.MAX_FLOAT64_ARRAY.ordinal()] = 17;
        intrinsicOrdinals[Intrinsic.SUM_INT64.ordinal()] = 18;
        intrinsicOrdinals[Intrinsic.SUM_FLOAT64.ordinal()] = 19;
        intrinsicOrdinals[Intrinsic.SUM_INT64_ARRAY.ordinal()] = 20;
        intrinsicOrdinals[Intrinsic.SUM_FLOAT64_ARRAY.ordinal()] = 21;
        intrinsicOrdinals[Intrinsic.SQRT.ordinal()] = 22;
        intrinsicOrdinals[Intrinsic.TRIM.ordinal()] = 23;
        intrinsicOrdinals[Intrinsic.FIX_MESSAGE.ordinal()] = 24;
        intrinsicOrdinals[Intrinsic.START_ADAPTER.ordinal()] = 25;
        intrinsicOrdinals[Intrinsic.STOP_ADAPTER.ordinal()] = 26;
        intrinsicOrdinals[Intrinsic.OPEN_SOCKET.ordinal()] = 27;
        intrinsicOrdinals[Intrinsic.CLOSE_SOCKET.ordinal()] = 28;
        intrinsicOrdinals[Intrinsic.SCHEDULE_TIMER.ordinal()] = 29;
        intrinsicOrdinals[Intrinsic.CANCEL_TIMER.ordinal()] = 30;
        intrinsicOrdinals[Intrinsic.SET_OUTPUT_SIZE.ordinal()] = 31;
        // The time-window intrinsics run in blocks of four per operation (MAX, then MIN, then
        // SUM). Each block has the plain and TV forms for INT64 and then for FLOAT64. For example,
        // MIN spans 36 to 39 and SUM spans 40 to 43.
        intrinsicOrdinals[Intrinsic.TIME_WINDOW_MAX_INT64.ordinal()] = 32;
        intrinsicOrdinals[Intrinsic.TIME_WINDOW_MAX_TV_INT64.ordinal()] = 33;
        intrinsicOrdinals[Intrinsic.TIME_WINDOW_MAX_FLOAT64.ordinal()] = 34;
        intrinsicOrdinals[Intrinsic.TIME_WINDOW_MAX_TV_FLOAT64.ordinal()] = 35;
        intrinsicOrdinals[Intrinsic.TIME_WINDOW_MIN_INT64.ordinal()] = 36;
        intrinsicOrdinals[Intrinsic.TIME_WINDOW_MIN_TV_INT64.ordinal()] = 37;
        intrinsicOrdinals[Intrinsic.TIME_WINDOW_MIN_FLOAT64.ordinal()] = 38;
        intrinsicOrdinals[Intrinsic.TIME_WINDOW_MIN_TV_FLOAT64.ordinal()] = 39;
        intrinsicOrdinals[Intrinsic.TIME_WINDOW_SUM_INT64.ordinal()] = 40;
        intrinsicOrdinals[Intrinsic.TIME_WINDOW_SUM_TV_INT64.ordinal()] = 41;
        intrinsicOrdinals[Intrinsic.TIME_WINDOW_SUM_FLOAT64.ordinal()] = 42;
        intrinsicOrdinals[Intrinsic.TIME_WINDOW_SUM_TV_FLOAT64.ordinal()] = 43;
        intrinsicOrdinals[Intrinsic.LOG_DEBUG.ordinal()] = 44;
        intrinsicOrdinals[Intrinsic.LOG_ERROR.ordinal()] = 45;
        intrinsicOrdinals[Intrinsic.LOG_INFO.ordinal()] = 46;
        intrinsicOrdinals[Intrinsic.HASHTABLE_NEW.ordinal()] = 47;
        intrinsicOrdinals[Intrinsic.HASHTABLE_GET.ordinal()] = 48;
        intrinsicOrdinals[Intrinsic.HASHTABLE_PUT.ordinal()] = 49;
        intrinsicOrdinals[Intrinsic.SWAP.ordinal()] = 50;
        intrinsicOrdinals[Intrinsic.SWAPIF.ordinal()] = 51;
        intrinsicOrdinals[Intrinsic.SET_MESSAGE_FILTER.ordinal()] = 52;
        intrinsicOrdinals[Intrinsic.COMMIT_MESSAGE_FILTER.ordinal()] = 53;
        intrinsicOrdinals[Intrinsic.SET_MESSAGE_FILTER_VALUE.ordinal()] = 54;
        intrinsicOrdinals[Intrinsic.RESET_MESSAGE_FILTER_VALUE.ordinal()] = 55;
        intrinsicOrdinals[Intrinsic.GET_CHIPID.ordinal()] = 56;
        intrinsicOrdinals[Intrinsic.MROUND_MONEY.ordinal()] = 57;
        intrinsicOrdinals[Intrinsic.PACK_BYTES.ordinal()] = 58;
    }

    static {
        // With a single entry, a switch over this table can only separate MONEY (1) from every
        // other ValueType (0).
        valueTypeOrdinals[ValueType.MONEY.ordinal()] = 1;
    }

    static {
        // Only AND, OR, EQ, NEQ and ADD get nonzero numbers. Any other BinaryOp reads 0, so a
        // switch over it reaches its default branch.
        binaryOpOrdinals[BinaryOp.AND.ordinal()] = 1;
        binaryOpOrdinals[BinaryOp.OR.ordinal()] = 2;
        binaryOpOrdinals[BinaryOp.EQ.ordinal()] = 3;
        binaryOpOrdinals[BinaryOp.NEQ.ordinal()] = 4;
        binaryOpOrdinals[BinaryOp.ADD.ordinal()] = 5;
    }

    static {
        // Seven expression kinds are numbered 1 to 7 in the order listed, not in their ExprKind
        // declaration order.
        exprKindOrdinals[ExprKind.AGGREGATE.ordinal()] = 1;
        exprKindOrdinals[ExprKind.REF.ordinal()] = 2;
        exprKindOrdinals[ExprKind.LIST.ordinal()] = 3;
        exprKindOrdinals[ExprKind.FUNCTION.ordinal()] = 4;
        exprKindOrdinals[ExprKind.LOGICAL.ordinal()] = 5;
        exprKindOrdinals[ExprKind.NULLTEST.ordinal()] = 6;
        exprKindOrdinals[ExprKind.RELATIONAL.ordinal()] = 7;
    }

    static {
        // Control-flow and timing opcodes come first at 1 to 9, followed by the arithmetic opcodes
        // in runs of three (double, float, int64). For example, MUL uses 13 to 15.
        opcodeOrdinals[Opcode.BR.ordinal()] = 1;
        opcodeOrdinals[Opcode.COPY.ordinal()] = 2;
        opcodeOrdinals[Opcode.SKIP.ordinal()] = 3;
        opcodeOrdinals[Opcode.SKIP_CASE.ordinal()] = 4;
        opcodeOrdinals[Opcode.EXIT.ordinal()] = 5;
        opcodeOrdinals[Opcode.GET_NANOTIME.ordinal()] = 6;
        opcodeOrdinals[Opcode.SET_NANOTIME.ordinal()] = 7;
        opcodeOrdinals[Opcode.HASHTABLE_GET.ordinal()] = 8;
        opcodeOrdinals[Opcode.HASHTABLE_GET_ENTRY_ADDR.ordinal()] = 9;
        opcodeOrdinals[Opcode.ADD_DBL.ordinal()] = 10;
        opcodeOrdinals[Opcode.ADD_FLT.ordinal()] = 11;
        opcodeOrdinals[Opcode.ADD_INT64.ordinal()] = 12;
        opcodeOrdinals[Opcode.MUL_DBL.ordinal()] = 13;
        opcodeOrdinals[Opcode.MUL_FLT.ordinal()] = 14;
        opcodeOrdinals[Opcode.MUL_INT64.ordinal()] = 15;
        opcodeOrdinals[Opcode.SUB_DBL.ordinal()] = 16;
        opcodeOrdinals[Opcode.SUB_FLT.ordinal()] = 17;
        opcodeOrdinals[Opcode.SUB_INT64.ordinal()] = 18;
        // Comparisons come in runs of four per relation: the double and int64 forms, then their
        // BR_ forms. For example, LT uses 19 to 22 and NEQ uses 31 to 34.
        opcodeOrdinals[Opcode.LT_DBL.ordinal()] = 19;
        opcodeOrdinals[Opcode.LT_INT64.ordinal()] = 20;
        opcodeOrdinals[Opcode.BR_LT_DBL.ordinal()] = 21;
        opcodeOrdinals[Opcode.BR_LT_INT64.ordinal()] = 22;
        opcodeOrdinals[Opcode.LTE_DBL.ordinal()] = 23;
        opcodeOrdinals[Opcode.LTE_INT64.ordinal()] = 24;
        opcodeOrdinals[Opcode.BR_LTE_DBL.ordinal()] = 25;
        opcodeOrdinals[Opcode.BR_LTE_INT64.ordinal()] = 26;
        opcodeOrdinals[Opcode.EQ_DBL.ordinal()] = 27;
        opcodeOrdinals[Opcode.EQ_INT64.ordinal()] = 28;
        opcodeOrdinals[Opcode.BR_EQ_DBL.ordinal()] = 29;
        opcodeOrdinals[Opcode.BR_EQ_INT64.ordinal()] = 30;
        opcodeOrdinals[Opcode.NEQ_DBL.ordinal()] = 31;
        opcodeOrdinals[Opcode.NEQ_INT64.ordinal()] = 32;
        opcodeOrdinals[Opcode.BR_NEQ_DBL.ordinal()] = 33;
        opcodeOrdinals[Opcode.BR_NEQ_INT64.ordinal()] = 34;
        // The bit operations close the table at 35 to 41. A new Opcode constant enlarges the array
        // through values().length, but its slot stays 0 until a line is added in this block.
        opcodeOrdinals[Opcode.BIT_AND.ordinal()] = 35;
        opcodeOrdinals[Opcode.BIT_OR.ordinal()] = 36;
        opcodeOrdinals[Opcode.BIT_XOR.ordinal()] = 37;
        opcodeOrdinals[Opcode.BIT_NOT.ordinal()] = 38;
        opcodeOrdinals[Opcode.BIT_LSHIFT.ordinal()] = 39;
        opcodeOrdinals[Opcode.BIT_RSHIFT.ordinal()] = 40;
        opcodeOrdinals[Opcode.BIT_URSHIFT.ordinal()] = 41;
    }
}
