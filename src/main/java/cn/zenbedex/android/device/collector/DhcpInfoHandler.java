package cn.zenbedex.android.device.collector;

import android.net.DhcpInfo;
import android.net.wifi.WifiManager;

import cn.zenbedex.android.shell.inter.InvokeHandler;

/**
 * Lets a WifiManager lookup be passed around as an InvokeHandler.
 */
final class DhcpInfoHandler implements InvokeHandler {
    final WifiManager wifiManager;

    DhcpInfoHandler(WifiManager wifiManager) {
        this.wifiManager = wifiManager;
    }

    @Override
    public Object invoke() {
        return getDhcpInfo();
    }

    /**
     * May return null where the platform has no DHCP data for the current connection.
     */
    public DhcpInfo getDhcpInfo() {
        return wifiManager.getDhcpInfo();
    }
}
