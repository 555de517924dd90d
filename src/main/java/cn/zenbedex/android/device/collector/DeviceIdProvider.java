/*
 * Loads the Wi-Fi SSID by passing the stored context and Wi-Fi manager to
 * DeviceCollector.collectSsid each time load is called.
 */
package cn.zenbedex.android.device.collector;

import android.content.Context;
import android.net.wifi.WifiManager;

import cn.zenbedex.android.device.wifi.loader.Loader;

final class DeviceIdProvider implements Loader {

    private final WifiManager wifiManager;
    private final Context context;

    private DeviceIdProvider(Context context, WifiManager wifiManager) {
        this.wifiManager = wifiManager;
        this.context = context;
    }

    /**
     * The constructor is private, so this is the only way to build an instance, and both arguments
     * are stored as given.
     */
    public static DeviceIdProvider create(Context context, WifiManager wifiManager) {
        return new DeviceIdProvider(context, wifiManager);
    }

    @Override
    public Object load() {
        return DeviceCollector.collectSsid(context, wifiManager);
    }
}
