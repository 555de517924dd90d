/*
 * Adapts InfoCollector.collectDensity to the Loader interface: create stores a Context, and each
 * load call passes that Context to the collector and returns its result.
 */
package cn.zenbedex.android.device.collector;

import android.content.Context;

import cn.zenbedex.android.device.wifi.loader.Loader;

final class ContextLoaderAlt implements Loader {
    private Context context;

    private ContextLoaderAlt(Context context) {
        this.context = context;
    }

    public static ContextLoaderAlt create(Context context) {
        return new ContextLoaderAlt(context);
    }

    @Override
    public Object load() {
        return InfoCollector.collectDensity(context);
    }
}
