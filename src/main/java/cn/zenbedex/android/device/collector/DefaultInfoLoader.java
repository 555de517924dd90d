package cn.zenbedex.android.device.collector;

import cn.zenbedex.android.device.wifi.loader.Loader;

/**
 * A shared instance created at class load; load() has no state, so sharing is harmless.
 */
final class DefaultInfoLoader implements Loader {

    private static DefaultInfoLoader INSTANCE = new DefaultInfoLoader();

    static DefaultInfoLoader getInstance() {
        return INSTANCE;
    }

    @Override
    public Object load() {
        return DeviceCollector.collectTimeZone();
    }
}
