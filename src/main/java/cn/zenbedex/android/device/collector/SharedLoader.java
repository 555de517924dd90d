/*
 * A single eagerly created instance whose load returns InfoCollector.collectBoard() and takes no
 * context or other state.
 */
package cn.zenbedex.android.device.collector;

import cn.zenbedex.android.device.wifi.loader.Loader;

final class SharedLoader implements Loader {
    private static SharedLoader INSTANCE = new SharedLoader();

    static SharedLoader getInstance() {
        return INSTANCE;
    }

    @Override
    public Object load() {
        return InfoCollector.collectBoard();
    }
}
