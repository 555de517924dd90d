package cn.zenbedex.android.common.util;

import android.util.Log;

public class LogUtils {
    /**
     * Decoded once when the class loads. Each decode copy in this package uses its own constants,
     * so a literal only decodes with the method in the same class.
     */
    private static final String TAG = decode("4c404b455b4747", 114);
    public static boolean enabled = false;
    public static boolean debugEnabled = false;
    public static boolean verboseEnabled = false;

    public static void info(String msg) {
        Log.i(decode("4c424947594545", 112), msg);
    }
    /**
     * Hex pairs become bytes. The first byte is XORed with a fixed mask, and every later byte is
     * XORed with the key and the previous decoded byte. The bytes must be decoded in order, so no
     * single byte can be decoded alone. On any exception it returns "".
     */
    private static String decode(String hex, int seed) {
        try {
            // With an odd length the last hex digit is dropped. An empty input makes buf[0] throw,
            // and the catch returns "".
            int len = hex.length() / 2;
            char[] chars = hex.toCharArray();
            byte[] buf = new byte[len];
            for (int i = 0; i < len; i++) {
                int pos = i * 2;
                int hi = "0123456789abcdef".indexOf(chars[pos]) << 4;
                int lo = "0123456789abcdef".indexOf(chars[pos + 1]);
                buf[i] = (byte) (hi | lo);
            }
            // Example: seed 114 is 0x72, and 0x72 ^ 0x22 gives key 0x50.
            byte key = (byte) (seed ^ 0x22);
            buf[0] = (byte) (buf[0] ^ 0x18);
            byte prev = buf[0];
            for (int i = 1; i < len; i++) {
                byte curr = (byte) (prev ^ buf[i] ^ key);
                buf[i] = curr;
                prev = curr;
            }
            return new String(buf, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Turns on all three flags together. Nothing here turns them off.
     */
    public static void enable() {
        enabled = true;
        debugEnabled = true;
        verboseEnabled = true;
    }

    public static void error(String msg) {
        Log.e(decode("4c646f617f6363", 86), msg);
    }
}
