package cn.zenbedex.android.device.collector;

import android.bluetooth.BluetoothAdapter;

import cn.zenbedex.android.shell.inter.InvokeHandler;

/**
 * Looks up the default adapter on each call rather than caching it.
 */
final class BluetoothAdapterHandler implements InvokeHandler {

    @Override
    public Object invoke() {
        return getAdapter();
    }

    public BluetoothAdapter getAdapter() {
        // Returns null on devices without Bluetooth support.
        return BluetoothAdapter.getDefaultAdapter();
    }
}
