package cn.zenbedex.android.device.collector;

import cn.zenbedex.android.device.wifi.loader.Loader;

/**
 * Stateless singleton that defers to DeviceCollector.loadDhcpInfo.
 */
final class DhcpLoader implements Loader {
    private static DhcpLoader instance = new DhcpLoader();

    static DhcpLoader getInstance() {
        return instance;
    }

    /**
     * Errors from the collector reach the caller unchanged.
     */
    @Override
    public Object load() throws Throwable {
        return DeviceCollector.loadDhcpInfo();
    }
}
