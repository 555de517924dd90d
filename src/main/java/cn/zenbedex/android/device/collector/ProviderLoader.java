/*
 * Loads content provider data: load passes the context given to create straight to
 * DeviceCollector.collectProviders and returns that result unchanged.
 */
package cn.zenbedex.android.device.collector;

import android.content.Context;

import cn.zenbedex.android.device.wifi.loader.Loader;

/**
 * 加载ContentProvider
 */
final class ProviderLoader implements Loader {

    private Context context;

    private ProviderLoader(Context context) {
        this.context = context;
    }

    public static ProviderLoader create(Context context) {
        return new ProviderLoader(context);
    }

    @Override
    public Object load() {
        return DeviceCollector.collectProviders(context);
    }
}
