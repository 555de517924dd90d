/*
 * Saves and then updates the configuration for a ConfigStore's key when run, swallowing any
 * exception so that a failure never escapes run.
 */
package cn.zenbedex.android.device.collector;

import android.content.Context;

class ConfigSaver implements Runnable {

    final ConfigStore configStore;
    final Context context;

    ConfigSaver(ConfigStore config, Context context) {
        this.configStore = config;
        this.context = context;
    }

    @Override
    public void run() {
        try {
            // Save runs before update, and an exception in save skips the update.
            ConfigStore.saveConfig(context, configStore.key);
            ConfigStore.updateConfig(context, configStore.key);
        } catch (Exception e) {
        }
    }
}
