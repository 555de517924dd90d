/*
 * Gathers network state by passing a context, a connectivity manager and a Wi-Fi manager, all
 * fixed at creation, to DeviceCollector.collectNetwork each time load is called. The result comes
 * back as an untyped Object, so callers must know what DeviceCollector produces.
 */
package cn.zenbedex.android.device.collector;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;

import cn.zenbedex.android.device.wifi.loader.Loader;

final class NetworkLoader implements Loader {

    private Context context;
    private ConnectivityManager connectivityManager;
    private WifiManager wifiManager;

    private NetworkLoader(Context context, ConnectivityManager connectivityManager, WifiManager wifiManager) {
        this.context = context;
        this.connectivityManager = connectivityManager;
        this.wifiManager = wifiManager;
    }

    /**
     * Package-private factory over the private constructor.
     */
    static NetworkLoader create(Context context, ConnectivityManager connectivityManager,
                                WifiManager wifiManager) {
        return new NetworkLoader(context, connectivityManager, wifiManager);
    }


    @Override
    public Object load() {
        return DeviceCollector.collectNetwork(context, connectivityManager, wifiManager);

    }
}
