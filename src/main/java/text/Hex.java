package text;

import java.util.HexFormat;

// Hex dump: two hex digits a byte, separated by spaces, the given number of bytes a line.
public class Hex {
    public static String format(byte[] bytes, int bytesPerGroup) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < bytes.length; i += bytesPerGroup)
            out.append(i == 0 ? "" : "\n").append(HexFormat.ofDelimiter(" ").formatHex(bytes, i, Math.min(bytes.length, i + bytesPerGroup)));
        return out.toString();
    }
}
