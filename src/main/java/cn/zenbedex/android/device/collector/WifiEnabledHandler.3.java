package cn.zenbedex.android.device.collector;

import android.net.wifi.WifiManager;

import cn.zenbedex.android.shell.inter.InvokeHandler;

/**
 * Wraps the Wi-Fi state query behind InvokeHandler so its result comes back as an Object.
 */
final class WifiEnabledHandler implements InvokeHandler {

    final WifiManager wifiManager;

    WifiEnabledHandler(WifiManager wifiManager) {
        this.wifiManager = wifiManager;
    }

    @Override
    public Object invoke() {
        return isWifiEnabled();
    }

    public Boolean isWifiEnabled() {
        // The primitive result is autoboxed, so this method never returns null.
        return wifiManager.isWifiEnabled();
    }
}
