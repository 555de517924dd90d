/*
 * Returns the SSID of the WifiInfo given at construction; invoke and getSsid give the same String.
 */
package cn.zenbedex.android.device.collector;

import android.net.wifi.WifiInfo;

import cn.zenbedex.android.shell.inter.InvokeHandler;

final class WifiSsidHandler implements InvokeHandler {
        final WifiInfo wifiInfo;

        WifiSsidHandler(WifiInfo info) {
            this.wifiInfo = info;
        }

        @Override
        public Object invoke() {
            return getSsid();
        }

        public String getSsid() {
            // The String comes straight from WifiInfo.getSSID, unchanged.
            return wifiInfo.getSSID();
        }
    }
