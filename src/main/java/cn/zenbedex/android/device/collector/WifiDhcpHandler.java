/*
 * Adapts a WifiManager to InvokeHandler. Each invoke fetches the current DHCP info from the
 * manager, so the result reflects the connection at call time.
 */
package cn.zenbedex.android.device.collector;

import android.net.DhcpInfo;
import android.net.wifi.WifiManager;

import cn.zenbedex.android.shell.inter.InvokeHandler;

final class WifiDhcpHandler implements InvokeHandler {
    final WifiManager wifiManager;
    WifiDhcpHandler(WifiManager wifiManager) {
        this.wifiManager = wifiManager;
    }
    @Override
    public Object invoke() {
        return getDhcpInfo();
    }

    public DhcpInfo getDhcpInfo() {
        return this.wifiManager.getDhcpInfo();
    }
}
