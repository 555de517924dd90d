/*
 * Carries the component name and binder from a binding callback so the owner can handle them on
 * its executor. A throw from the owner's handler is stored as text in the owner's report, then the
 * owner's callback fires.
 */
package cn.zenbedex.android.device.service;

import android.content.ComponentName;
import android.os.IBinder;

/**
 * Runs the owner's onServiceConnected away from the callback thread and turns any failure into a
 * callback.
 */
class ConnectedRunnable implements Runnable {

    final ProviderServiceConnection connection;
    final ComponentName name;
    final IBinder service;

    ConnectedRunnable(ProviderServiceConnection connection, ComponentName name, IBinder service) {
        this.connection = connection;
        this.name = name;
        this.service = service;
    }

    @Override
    public void run() {
        try {
            connection.owner.onServiceConnected(name, service);
        } catch (Throwable error) {
            // With no callback there is nobody to tell, so the failure is dropped and nothing is
            // recorded.
            if (null != connection.owner.callback) {
                connection.owner.record(String.valueOf(error));
                connection.owner.notifyCallback();
            }
        }
    }

}
