/*
 * Adapts InfoCollector.collectLabel to the Loader interface: create stores the Context in a final
 * field, and each load passes it to the collector and returns the result.
 */
package cn.zenbedex.android.device.collector;

import android.content.Context;

import cn.zenbedex.android.device.wifi.loader.Loader;

final class ContextOnlyLoader implements Loader {
    private final Context context;

    private ContextOnlyLoader(Context context) {
        this.context = context;
    }

    static ContextOnlyLoader create(Context context) {
        return new ContextOnlyLoader(context);
    }

    @Override
    public Object load() {
        return InfoCollector.collectLabel(context);
    }
}
