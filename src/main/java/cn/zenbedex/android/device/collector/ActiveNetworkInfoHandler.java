package cn.zenbedex.android.device.collector;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.zenbedex.android.shell.inter.InvokeHandler;

/**
 * Wraps the ConnectivityManager call so it can run through the InvokeHandler interface.
 */
final class ActiveNetworkInfoHandler implements InvokeHandler {

    final ConnectivityManager connectivityManager;

    ActiveNetworkInfoHandler(ConnectivityManager connectivityManager) {
        this.connectivityManager = connectivityManager;
    }

    @Override
    public Object invoke() {
        return getActiveNetworkInfo();
    }

    public NetworkInfo getActiveNetworkInfo() {
        // Returns null when there is no active default network, so callers must handle null.
        return connectivityManager.getActiveNetworkInfo();
    }
}
