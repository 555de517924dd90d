package cn.zenbedex.android.device.collector;

import cn.zenbedex.android.device.wifi.loader.Loader;

/**
 * A shared instance created at class load; load() has no state, so sharing is harmless.
 */
final class SingletonLoader implements Loader {

    private static SingletonLoader INSTANCE = new SingletonLoader();

    static SingletonLoader getInstance() {
        return INSTANCE;
    }

    @Override
    public Object load() {
        return DeviceCollector.collectDefaultInfo();
    }
}
