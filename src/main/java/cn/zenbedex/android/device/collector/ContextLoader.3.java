package cn.zenbedex.android.device.collector;

import android.content.Context;

import cn.zenbedex.android.device.wifi.loader.Loader;

/**
 * Keeps only a Context and defers context-based collection until load() is called.
 */
final class ContextLoader implements Loader {

    private final Context context;

    private ContextLoader(Context context) {
        this.context = context;
    }

    static ContextLoader create(Context context) {
        return new ContextLoader(context);
    }

    @Override
    public Object load() {
        return DeviceCollector.collectContextInfo(context);
    }
}
