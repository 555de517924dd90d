/*
 * Exposes DeviceCollector.collectDeviceInfo as a Loader through one shared instance, and each load
 * call collects again.
 */
package cn.zenbedex.android.device.collector;

import cn.zenbedex.android.device.wifi.loader.Loader;

final class DeviceInfoLoader implements Loader {
    private static DeviceInfoLoader s = new DeviceInfoLoader();

    static DeviceInfoLoader get() {
        return s;
    }

    @Override
    public Object load() {
        return DeviceCollector.collectDeviceInfo();
    }
}
