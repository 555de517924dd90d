package cn.zenbedex.android.device.collector;

import cn.zenbedex.android.device.wifi.loader.Loader;

/**
 * Shared stateless loader that defers to DeviceCollector.collectSdkInt.
 */
final class LoaderProvider implements Loader {
    private static LoaderProvider instance = new LoaderProvider();

    static Loader getInstance() {
        return instance;
    }

    @Override
    public final Object load() {
        return DeviceCollector.collectSdkInt();
    }
}
