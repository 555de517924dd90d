package cn.zenbedex.android.device.collector;

import android.net.wifi.WifiManager;

import cn.zenbedex.android.shell.inter.InvokeHandler;

/**
 * Wraps the Wi-Fi enabled check as an invoke handler, so callers can run it indirectly.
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
        // The primitive result is autoboxed to satisfy the Boolean return type.
        return this.wifiManager.isWifiEnabled();
    }
}
