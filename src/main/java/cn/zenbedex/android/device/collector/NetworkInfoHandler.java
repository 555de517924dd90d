/*
 * Adapts a ConnectivityManager to InvokeHandler. Each invoke returns the active network info at
 * call time, which Android reports as null when no network is active.
 */
package cn.zenbedex.android.device.collector;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.zenbedex.android.shell.inter.InvokeHandler;

final class NetworkInfoHandler implements InvokeHandler {
    final ConnectivityManager connectivityManager;

    NetworkInfoHandler(ConnectivityManager connectivityManager) {
        this.connectivityManager = connectivityManager;
    }
    @Override
    public Object invoke() {
        return getNetworkInfo();
    }

    public NetworkInfo getNetworkInfo() {
        return this.connectivityManager.getActiveNetworkInfo();
    }
}
