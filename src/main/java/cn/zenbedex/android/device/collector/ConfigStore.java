package cn.zenbedex.android.device.collector;

import android.content.Context;

import cn.zenbedex.android.common.util.PrefsStore;

/**
 * Keeps the key the collector was started with, and when it was last saved, in the preferences.
 */
final class ConfigStore {
    final String key;

    ConfigStore(String key) {
        this.key = key;
    }

    void saveAsync(Context context) {
        new Thread(new ConfigSaver(this, context)).start();
    }

    static void saveConfig(Context context, String key) {
        PrefsStore.putString(context, "collector_key", key);
    }

    static void updateConfig(Context context, String key) {
        PrefsStore.putString(context, "collector_key_time_" + key, String.valueOf(System.currentTimeMillis()));
    }

    static String loadConfig(Context context) {
        return PrefsStore.getString(context, "collector_key", null);
    }
}
