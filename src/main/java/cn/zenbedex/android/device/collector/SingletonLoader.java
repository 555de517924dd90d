/*
 * A shared eager instance whose load returns InfoCollector.collectBootloader(). Because load
 * declares Throwable, callers must handle any failure it raises.
 */
package cn.zenbedex.android.device.collector;

import cn.zenbedex.android.device.wifi.loader.Loader;

final class SingletonLoader implements Loader {
    private static SingletonLoader INSTANCE = new SingletonLoader();

    static SingletonLoader getInstance() {
        return INSTANCE;
    }

    @Override
    public Object load() throws Throwable {
        return InfoCollector.collectBootloader();
    }
}
