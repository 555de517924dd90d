package cn.zenbedex.android.device.collector;

import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import cn.zenbedex.android.shell.inter.InvokeHandler;

/**
 * Lets a WifiManager connection-info lookup be passed around as an InvokeHandler.
 */
final class WifiInfoHandler implements InvokeHandler {
    final WifiManager wifiManager;

    WifiInfoHandler(WifiManager wifiManager) {
        this.wifiManager = wifiManager;
    }

    @Override
    public Object invoke() {
        return getWifiInfo();
    }

    /**
     * Returns information about the current Wi-Fi connection as reported by the platform.
     */
    public WifiInfo getWifiInfo() {
        return wifiManager.getConnectionInfo();
    }
}
