/*
 * Writes debug and warning lines to Android's Log under one tag that is decoded once when the
 * class loads. debug and warn check the public enabled flag, which starts true, while debugAlways
 * logs regardless of it.
 */
package cn.zenbedex.mobrisk.util;

import android.util.Log;

public class Logger {
    /**
     * Decoded during static initialization, so if decodeHex fails, TAG stays null for every later
     * log call.
     */
    private static final String TAG = decodeHex("5f37420c58147f3777377520", 78);

    /**
     * Public and mutable, so any caller can silence debug and warn at runtime, but not
     * debugAlways. It is not volatile, so other threads may see a change late.
     */
    public static boolean enabled;

    static {
        enabled = true;
    }

    public static void debug(String message) {
        if (enabled) {
            Log.d(TAG, message);
        }
    }

    public static void warn(String message) {
        if (enabled) {
            Log.w(TAG, message);
        }
    }

    public static void debugAlways(String message) {
        Log.d(TAG, message);
    }

    // Decodes a hex string whose bytes are chained-XOR obfuscated with the given key.
    public static String decodeHex(String src, int key) {
        try {
            int len = src.length() / 2;
            char[] chars = src.toCharArray();
            byte[] result = new byte[len];
            for (int i = 0; i < len; i++) {
                result[i] =
                        (byte) (("0123456789abcdef".indexOf(chars[2 * i]) << 4) | "0123456789abcdef".indexOf(chars[2 * i + 1]));
            }
            // byteKey is key XOR 105, and the first byte takes the fixed 11; for the tag's key 78
            // that gives 78 ^ 105 = 39.
            byte byteKey = (byte) (key ^ 105);
            result[0] = (byte) (result[0] ^ 11);

            byte previous = result[0];
            byte temp;
            for (int i = 1; i < len; i++) {
                temp = result[i];
                result[i] = (byte) (previous ^ result[i] ^ byteKey);
                previous = temp;
            }
            return new String(result, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return null;
    }
}
