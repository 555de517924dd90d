package cn.zenbedex.android.core.plugin;

import android.content.Context;

public class EventReporter extends ReflectiveBase {

    /**
     * Computed at class initialisation by the private decoder.
     */
    public static final String EVENT_KEY = decode("465419034258505a4842191656534f445f5413154e4b524c0e356e4b524c",
            30);

    public EventReporter(Class clazz) {
        super(clazz);
        this.tag       = decode("56051d544b021405001907", 85);
        this.className = decode("4669243e7f656d67757f242b6b6e727962692e2873766f71330853766f71",
                35);
    }

    /**
     * Decoding failures return an empty string, so the invoked name then matches no method.
     */
    private static String decode(String enc, int key) {
        try {
            String HEX = "0123456789abcdef";
            int len = enc.length() / 2;
            char[] chars = enc.toCharArray();
            byte[] bytes = new byte[len];

            for (int i = 0; i < len; i++) {
                int a = HEX.indexOf(chars[i * 2]);
                int b = HEX.indexOf(chars[i * 2 + 1]);
                bytes[i] = (byte)((a << 4) | b);
            }

            byte k = (byte) (key ^ 0x47);
            bytes[0] ^= 0x25;
            byte prev = bytes[0];

            for (int i = 1; i < len; i++) {
                bytes[i] = (byte)(prev ^ bytes[i] ^ k);
                prev = bytes[i];
            }
            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public void report(Context context, String event, String extra) {
        // Looked up by name only, so the first declared method with that name is called. If that
        // method's parameters differ, the call fails and the result is discarded.
        invoke(decode("4c1e1e043a2704053f360c04060a", 94), context, event, extra);
    }


    public void report(String json) {
        // Failures are discarded, since invoke returns null on any Throwable.
        invoke(decode("56191e38390908140d2a281308", 72), json);
    }
}
