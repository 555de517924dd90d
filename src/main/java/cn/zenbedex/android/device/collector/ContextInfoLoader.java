package cn.zenbedex.android.device.collector;

import android.content.Context;

import cn.zenbedex.android.device.wifi.loader.Loader;

/**
 * Keeps only a Context and defers context-based collection until load() is called.
 */
final class ContextInfoLoader implements Loader {

    private final Context context;

    private ContextInfoLoader(Context context) {
        this.context = context;
    }

    static ContextInfoLoader create(Context context) {
        return new ContextInfoLoader(context);
    }

    @Override
    public Object load() {
        return DeviceCollector.collectPackageName(context);
    }
}
