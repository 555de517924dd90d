package cn.zenbedex.android.device.collector;

import android.content.Context;

import cn.zenbedex.android.device.wifi.loader.Loader;

/**
 * Defers DeviceCollector.collectVersionName until load is called, so the caller decides when and
 * where collection runs.
 */
final class DeviceCollectLoader implements Loader {

    private final Context context;

    private DeviceCollectLoader(final Context context) {
        this.context = context;
    }

    static DeviceCollectLoader create(final Context context) {
        return new DeviceCollectLoader(context);
    }

    @Override
    public Object load() {
        return DeviceCollector.collectVersionName(context);
    }

}
