/*
 * Reports whether Wi-Fi is on by asking the held WifiManager at each invoke; invoke returns the
 * same boxed Boolean as isEnabled.
 */
package cn.zenbedex.android.device.collector;

import android.net.wifi.WifiManager;

import cn.zenbedex.android.shell.inter.InvokeHandler;

final class WifiEnabledHandler implements InvokeHandler {
        final WifiManager wifiManager;

        WifiEnabledHandler(WifiManager wifiManager) {
            this.wifiManager = wifiManager;
        }

        @Override
        public Object invoke() {
            return isEnabled();
        }

        public Boolean isEnabled() {
            // A null manager makes this throw NullPointerException.
            return wifiManager.isWifiEnabled();
        }
    }
