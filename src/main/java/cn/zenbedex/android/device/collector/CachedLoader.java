package cn.zenbedex.android.device.collector;

import cn.zenbedex.android.device.wifi.loader.Loader;

/**
 * One shared stateless instance; load() calls the static cached collector and needs no arguments.
 */
final class CachedLoader implements Loader {

    private static CachedLoader INSTANCE = new CachedLoader();

    static CachedLoader getInstance() {
        return INSTANCE;
    }

    @Override
    public Object load() {
        return DeviceCollector.collectProcessorCount();
    }
}
