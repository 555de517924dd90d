package cn.zenbedex.android.device.collector;

import cn.zenbedex.android.device.wifi.loader.Loader;

/**
 * Stateless singleton that defers to DeviceCollector.collectDisplay each time load is called.
 */
final class CollectorLoader implements Loader {
    private static CollectorLoader instance = new CollectorLoader();

    static CollectorLoader loader() {
        return getInstance();
    }

    static CollectorLoader getInstance() {
        return instance;
    }

    /**
     * Nothing is cached, so every call collects again.
     */
    @Override
    public Object load() {
        return DeviceCollector.collectDisplay();
    }
}
