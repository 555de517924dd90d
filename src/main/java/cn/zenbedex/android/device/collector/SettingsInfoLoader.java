/*
 * Exposes DeviceCollector.collectInputMethod as a Loader through one shared, stateless instance,
 * and each load reads the value again.
 */
package cn.zenbedex.android.device.collector;

import cn.zenbedex.android.device.wifi.loader.Loader;

final class SettingsInfoLoader implements Loader {
    private static SettingsInfoLoader s = new SettingsInfoLoader();

    static SettingsInfoLoader get() {
        return s;
    }

    @Override
    public final Object load() {
        return DeviceCollector.collectInputMethod();
    }
}
