package binary;

import java.nio.ByteBuffer;

// Reads big-endian values from byte arrays.
public class ByteArrays {
    public static long readLong(byte[] bytes, int offset) {
        return ByteBuffer.wrap(bytes).getLong(offset);
    }
}
