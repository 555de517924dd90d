package cn.zenbedex.android.device.collector;

import android.content.Context;

import cn.zenbedex.android.device.wifi.loader.Loader;

/**
 * Defers DeviceCollector.countPackages until load is called; the context passed to create is held
 * until then.
 */
final class CollectAllLoader implements Loader {

    private final Context context;

    private CollectAllLoader(final Context context) {
        this.context = context;
    }

    static CollectAllLoader create(final Context context) {
        return new CollectAllLoader(context);
    }

    @Override
    public Object load() {
        return DeviceCollector.countPackages(context);
    }

}
