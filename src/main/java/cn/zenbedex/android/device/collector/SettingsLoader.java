/*
 * Reports whether development settings are enabled by handing the stored context to
 * DeviceCollector.isDevelopmentSettingsEnabled on each load, returning the answer as an Object.
 */
package cn.zenbedex.android.device.collector;

import android.content.Context;

import cn.zenbedex.android.device.wifi.loader.Loader;

/**
 * 加载环境配置
 */
final class SettingsLoader implements Loader {

    private Context context;

    private SettingsLoader(Context context) {
        this.context = context;
    }

    public static SettingsLoader create(Context context) {
        return new SettingsLoader(context);
    }

    @Override
    public Object load() {
        return DeviceCollector.isDevelopmentSettingsEnabled(context);
    }
}
