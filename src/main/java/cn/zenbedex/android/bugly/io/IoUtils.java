/*
 * Holds a public string constant that a private XOR-chain decode builds at class load, and a
 * helper that closes a resource while ignoring IOException.
 */
package cn.zenbedex.android.bugly.io;

import java.io.Closeable;
import java.io.IOException;

public class IoUtils {

    /**
     * Computed once during class initialization. If decoding throws, the constant holds the empty
     * string.
     */
    public static final String VALUE = decode("2e35322339", 26);

    /**
     * Decodes a hex string whose bytes are chained with XOR.
     */
    private static String decode(String encoded, int key) {
        try {
            int length = encoded.length() / 2;
            char[] chars = encoded.toCharArray();
            byte[] bytes = new byte[length];
            for (int i = 0; i < length; i++) {
                int pos = i * 2;
                int high = "0123456789abcdef".indexOf(chars[pos]) << 4;
                bytes[i] = (byte) ("0123456789abcdef".indexOf(chars[pos + 1]) | high);
            }
            // The mask and the first-byte constant belong to this class's encoded strings only.
            byte mask = (byte) (key ^ 0x34);
            bytes[0] ^= 0x41;
            byte previous = bytes[0];
            for (int i = 1; i < length; i++) {
                bytes[i] = (byte) (previous ^ bytes[i] ^ mask);
                previous = bytes[i];
            }
            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static void closeQuietly(Closeable closeable) {
        // A null argument is ignored, and any IOException from close is swallowed. Unchecked
        // exceptions still propagate to the caller.
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
            }
        }
    }
}
