/*
 * Decodes an 80-byte license key into a License. It reads six 64-bit words, XORs each with its
 * mask, and checks a byte sum stored in the top 16 bits of the sixth word. It then builds the
 * result from the first three words.
 */
package license;

import binary.ByteArrays;

import java.util.Date;

public class LicenseParser {
    private static final int[][] ROTATIONS = {
            {0, 1, 62, 28, 27},
            {36, 44, 6, 55, 20},
            {3, 10, 43, 25, 39},
            {41, 45, 15, 21, 8},
            {18, 2, 61, 56, 14},
    };
    private static final long[] ROUND_CONSTANTS = {
            0x0000000000000001L, 0x0000000000008082L, 0x800000000000808aL, 0x8000000080008000L,
            0x000000000000808bL, 0x0000000080000001L, 0x8000000080008081L, 0x8000000000008009L,
            0x000000000000008aL, 0x0000000000000088L, 0x0000000080008009L, 0x000000008000000aL,
            0x000000008000808bL, 0x800000000000008bL, 0x8000000000008089L, 0x8000000000008003L,
            0x8000000000008002L, 0x8000000000000080L, 0x000000000000800aL, 0x800000008000000aL,
            0x8000000080008081L, 0x8000000000008080L, 0x0000000080000001L, 0x8000000080008008L,
    };

    // XOR masks applied to the first six words of a license key
    private static final long[] MASKS = {
            0L,
            0L,
            0L,
            0L,
            0L,
            0L,
    };

    public static License parse(byte[] bytes) {
        long[] words = new long[6];
        // The length must be exactly 80, though only the first 48 bytes are read.
        if (bytes.length != 16 * 5) {
            throw new IllegalArgumentException();
        }

        for (int i = 0; i < words.length; i++) {
            words[i] = ByteArrays.readLong(bytes, i * 8);
        }
        for (int i = 0; i < words.length; i++)
            words[i] ^= MASKS[i];

        // Sums 46 bytes: all eight bytes of words 0 to 4 and the low six of word 5. The total is
        // at most 46 × 255 = 11730, so it fits in 16 bits; for example, a sum of 300 (0x12C)
        // requires the top 16 bits of word 5 to be 0x012C.
        long sum = 0;
        for (int i = 0; i < words.length; i++) {
            for (int j = 0; j < 8; j++) if (i != 5 || j < 6) {
                sum += (words[i] >>> (j * 8)) & 0xFF;
            }
        }
        if (!(sum << 48 == (words[5] & 0xFFFF_0000_0000_0000L)))
            throw new IllegalArgumentException();
        // Dividing word 0 by 1,000,000 turns it into milliseconds for Date. Word 1 becomes the
        // chip ID and the low 32 bits of word 2 the flags, while customer and attributes stay
        // null.
        return new License(null, new Date(words[0] / 1000000), words[1], null, (int) words[2]);
    }
}
