package cn.zenbedex.android.device.collector;

import android.content.Context;

import cn.zenbedex.android.device.wifi.loader.Loader;

/**
 * Defers context data collection to load(); a new instance is built per create() call.
 */
final class ContextDataLoader implements Loader {

    private final Context context;

    private ContextDataLoader(Context context) {
        this.context = context;
    }

    static ContextDataLoader create(Context context) {
        return new ContextDataLoader(context);
    }

    @Override
    public Object load() {
        return DeviceCollector.collectSignatureHashes(context);
    }
}
