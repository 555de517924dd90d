/*
 * Adapts InfoCollector.collectScreenSize to the Loader interface: create stores a Context, and
 * each load call passes that Context to the collector and returns its result.
 */
package cn.zenbedex.android.device.collector;

import android.content.Context;

import cn.zenbedex.android.device.wifi.loader.Loader;

final class ContextLoader implements Loader {
    private Context context;

    private ContextLoader(Context context) {
        this.context = context;
    }

    public static ContextLoader create(Context context) {
        return new ContextLoader(context);
    }

    @Override
    public Object load() {
        return InfoCollector.collectScreenSize(context);
    }
}
