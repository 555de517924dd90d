package cn.zenbedex.android.device.collector;

import cn.zenbedex.android.device.wifi.loader.Loader;

/**
 * A new instance on every create() call, unlike the shared singleton loaders.
 */
final class FreshInstanceLoader implements Loader {

    private FreshInstanceLoader() {

    }

    static FreshInstanceLoader create() {
        return new FreshInstanceLoader();
    }

    @Override
    public Object load() {
        // Takes no state, so instances act the same and can be swapped freely.
        return DeviceCollector.collectTime();
    }
}
