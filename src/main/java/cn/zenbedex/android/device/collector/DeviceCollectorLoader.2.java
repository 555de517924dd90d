package cn.zenbedex.android.device.collector;

import android.content.Context;

import cn.zenbedex.android.device.wifi.loader.Loader;

/**
 * Defers collection of general device info until load() is called, so building the loader does no
 * work.
 */
final class DeviceCollectorLoader implements Loader {

    private Context context;

    private DeviceCollectorLoader(Context context) {
        this.context = context;
    }

    public static DeviceCollectorLoader create(Context context) {
        return new DeviceCollectorLoader(context);
    }

    @Override
    public Object load() {
        // The Context is passed through unchanged; each load() call collects again instead of
        // reusing an earlier result.
        return DeviceCollector.collectDeviceInfo(context);
    }
}
