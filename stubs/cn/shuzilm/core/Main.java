package cn.shuzilm.core;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.security.MessageDigest;

/**
 * Stand-in for the SM device-id SDK (a vendor aar with native code): after init with the app's key,
 * getQueryID answers with an id computed from that key and the device's own values.
 */
public class Main {
    public interface Listener {
        void handler(String id);
    }

    private static String key;

    public static void init(Context context, String appKey) {
        key = appKey;
    }

    public static void getQueryID(Context context, String channel, String message, int type, Listener listener) {
        if (key == null || key.isEmpty()) {
            listener.handler("");
            return;
        }
        String values = key + "|" + Build.MANUFACTURER + "|" + Build.MODEL + "|"
                + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        try {
            StringBuilder id = new StringBuilder("D");
            for (byte b : MessageDigest.getInstance("MD5").digest(values.getBytes("UTF-8"))) {
                id.append(String.format("%02X", b));
            }
            listener.handler(id.toString());
        } catch (Exception e) {
            listener.handler("");
        }
    }
}
