package cn.zenbedex.android.device.collector;

import android.content.Context;

import cn.zenbedex.android.device.wifi.loader.Loader;

/**
 * Defers collection of system-service-based info until load(); the Context is fixed at creation.
 */
final class ContextServiceLoader implements Loader {

    private final Context context;

    private ContextServiceLoader(Context context) {
        this.context = context;
    }

    static ContextServiceLoader create(Context context) {
        return new ContextServiceLoader(context);
    }

    @Override
    public Object load() {
        return DeviceCollector.collectPhoneCount(context);
    }
}
