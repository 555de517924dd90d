package cn.zenbedex.android.device.collector;

import android.content.Context;
import android.net.wifi.WifiManager;

import cn.zenbedex.android.device.wifi.loader.Loader;

/**
 * Defers Wi-Fi collection until load(); the WifiManager is kept as given, not looked up from the
 * Context.
 */
final class WifiManagerLoader implements Loader {

    private final Context context;
    private final WifiManager wifiManager;

    private WifiManagerLoader(Context context, WifiManager wifiManager) {
        this.context = context;
        this.wifiManager = wifiManager;
    }

    static WifiManagerLoader create(Context context, WifiManager wifiManager) {
        return new WifiManagerLoader(context, wifiManager);
    }

    @Override
    public Object load() {
        // Both fields are final, so each load() uses the same Context and WifiManager pairing.
        return DeviceCollector.isWifiEnabled(context, wifiManager);
    }
}
