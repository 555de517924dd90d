/*
 * Wraps a Context in a Loader so that package-name collection waits until load runs and goes
 * through DeviceCollector.collectPackageName.
 */
package cn.zenbedex.android.device.collector;

import android.content.Context;

import cn.zenbedex.android.device.wifi.loader.Loader;

final class ContextSupplier implements Loader {
    private final Context context;

    private ContextSupplier(Context context) {
        this.context = context;
    }

    /**
     * Only way to build one, since the constructor is private.
     */
    static ContextSupplier create(Context context) {
        return new ContextSupplier(context);
    }
    @Override
    public Object load() {
        return DeviceCollector.collectPackageName(context);
    }
}
