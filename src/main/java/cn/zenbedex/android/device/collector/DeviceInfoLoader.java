package cn.zenbedex.android.device.collector;

/**
 * Single shared loader that defers device info collection until the cache asks for it.
 */
final class DeviceInfoLoader implements ValueCache.Loader {
    private static DeviceInfoLoader s = new DeviceInfoLoader();

    static DeviceInfoLoader get() {
        return s;
    }

    @Override
    public Object load() {
        return DeviceCollector.collectDeviceInfo();
    }
}
