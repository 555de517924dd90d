package cn.zenbedex.android.device.collector;

import android.content.Context;

import cn.zenbedex.android.device.wifi.loader.Loader;

/**
 * Defers DeviceCollector.collectAll until load is called; the context passed to create is held
 * until then.
 */
final class DeviceInfoLoader implements Loader {

    private final Context context;

    private DeviceInfoLoader(final Context context) {
        this.context = context;
    }

    static DeviceInfoLoader create(final Context context) {
        return new DeviceInfoLoader(context);
    }

    @Override
    public Object load() {
        return DeviceCollector.collectAll(context);
    }

}
