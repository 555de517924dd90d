package cn.zenbedex.android.common.util;

import android.content.Context;

public class PrefsStore {
    private static final String KEY = decode("2b675e4077657f7b6d", 124);

    /**
     * The file name is decoded on every call. A missing key returns defaultValue.
     */
    public static String getString(Context context, String key, String defaultValue) {
        return context.getSharedPreferences(decode("2b6d544a7d6f757167", 118), Context.MODE_PRIVATE)
                .getString(key, defaultValue);
    }
    /**
     * Same scheme as LogUtils.decode, but with key seed ^ 0x10 and first-byte mask 0x4d. Example:
     * seed 118 is 0x76, and 0x76 ^ 0x10 gives key 0x66.
     */
    private static String decode(String hex, int seed) {
        try {
            int len = hex.length() / 2;
            char[] chars = hex.toCharArray();
            byte[] buf = new byte[len];
            for (int i = 0; i < len; i++) {
                int pos = i * 2;
                int hi = "0123456789abcdef".indexOf(chars[pos]) << 4;
                int lo = "0123456789abcdef".indexOf(chars[pos + 1]);
                buf[i] = (byte) (hi | lo);
            }
            byte key = (byte) (seed ^ 0x10);
            buf[0] = (byte) (buf[0] ^ 0x4d);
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
     * apply() writes to disk asynchronously, so a getString() right after it reads the in-memory value.
     */
    public static void putString(Context context, String key, String value) {
        context.getSharedPreferences(decode("2b7f46586f7d676375", 100), Context.MODE_PRIVATE)
                .edit()
                .putString(key, value)
                .apply();
    }
}
