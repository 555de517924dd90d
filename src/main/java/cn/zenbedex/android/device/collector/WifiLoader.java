package cn.zenbedex.android.device.collector;

import android.content.Context;
import android.net.wifi.WifiManager;

import cn.zenbedex.android.device.wifi.loader.Loader;

/**
 * Holds a context and WifiManager so the collection can run later through load or directly through
 * collectSsid.
 */
final class WifiLoader implements Loader {

    private final WifiManager manager;
    private final Context context;

    private WifiLoader(final Context context, final WifiManager manager) {
        this.context = context;
        this.manager = manager;
    }

    static WifiLoader create(final Context context, final WifiManager manager) {
        return new WifiLoader(context, manager);
    }

    public String collectSsid() {
        return DeviceCollector.collectSsid(context, manager);
    }

    @Override
    public Object load() throws Throwable {
        return collectSsid();
    }
}
