/*
 * A stateless Loader whose load returns InfoCollector.collectLocale(); create builds a new
 * instance on every call.
 */
package cn.zenbedex.android.device.collector;

import cn.zenbedex.android.device.wifi.loader.Loader;

final class DefaultLoader implements Loader {
    private DefaultLoader() {
    }

    static DefaultLoader create() {
        return new DefaultLoader();
    }

    @Override
    public Object load() {
        return InfoCollector.collectLocale();
    }
}
