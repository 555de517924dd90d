/*
 * Holds one process-wide device ID in memory and fills it lazily, first from preferences and then
 * from a file in the app's files directory. getId reads those stores only while the cached value
 * is null or empty. setId replaces the cached value. persistAsync hands this cache to a
 * PersistIdTask on a new thread, but only once an ID is cached.
 */
package cn.zenbedex.android.device.collector;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

import cn.zenbedex.android.common.util.PrefsStore;
import cn.zenbedex.android.core.probe.FileUtils;

public class DeviceIdCache {
    private static final String SPARE_NAME = decode("49212a2b2c203c", 61);
    private static final String SPARE_LABEL = decode("497e7572626e6a6c626263", 98);
    private static final String SPARE_TAG = decode("337a302728", 44);



    private static final DeviceIdCache INSTANCE = new DeviceIdCache();
    String cachedId = null;

    private DeviceIdCache() {
    }


    private static String readPrefs(Context context) {
        String value = PrefsStore.getString(context, decode("49343f3828242026282829", 40), "");
        // An empty stored string becomes null, so getId's emptiness check falls through to the
        // file.
        return TextUtils.isEmpty(value) ? null : value;
    }

    static void writePrefs(Context context, String deviceId) {
        PrefsStore.putString(context,decode("496d6661717d797f717170", 113), deviceId);
    }

    private static String readFile(Context context) {
        return FileUtils.readFile(new File(context.getFilesDir().getAbsolutePath(), decode("33246e7976", 114)));
    }

    static void writeFile(Context context, String deviceId) {
        FileUtils.writeFile(new File(context.getFilesDir().getAbsolutePath(), decode("33347e6966", 98)), deviceId);
    }

    public static DeviceIdCache getInstance() {
        return INSTANCE;
    }



    // Decodes an obfuscated hex string with the given key.
    private static String decode(String src, int k1) {
        // Each pair of lowercase hex digits becomes one byte; for example "1f" gives 31, and a
        // trailing odd character is dropped. The first byte is XORed with a fixed constant, and
        // each later byte with the previously decoded byte and a key derived from k1. Any failure
        // yields an empty string.
        try {
            int n = src.length() / 2;
            char[] c = src.toCharArray();
            byte[] b = new byte[n];
            for (int i = 0; i < n; i++) {
                int k = i * 2;
                int high = "0123456789abcdef".indexOf(c[k]) << 4;
                b[i] = (byte) (high | "0123456789abcdef".indexOf(c[k + 1]));
            }
            byte pass = (byte) (k1 ^ 0xc);
            b[0] = (byte) (b[0] ^ 0x1d);
            byte temp = b[0];
            for (int i = 1; i < n; i++) {
                b[i] = (byte) (temp ^ b[i] ^ pass);
                temp = b[i];
            }
            String result = new String(b, "UTF-8");
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public void persistAsync(final Context context) {
        if (TextUtils.isEmpty(cachedId)) {
            return;
        }

        Thread thread = new Thread(new PersistIdTask(this, context));
        thread.setName(decode("6919030b0113195e", 14));
        thread.start();
    }

    public String getId(Context context) {
        if (context == null) return null;

        // Preferences are tried first, and the file is read only when they give nothing.
        if (TextUtils.isEmpty(cachedId)) {
            cachedId = readPrefs(context);
        }

        if (TextUtils.isEmpty(cachedId)) {
            cachedId = readFile(context);
        }

        return cachedId;
    }

    public void setId(final String deviceId) {
        if (TextUtils.isEmpty(deviceId)) return;

        cachedId = deviceId;
    }



}
