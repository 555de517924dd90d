/*
 * Relays platform binding callbacks to a ServiceBinder. Each connection is wrapped in a
 * ConnectedRunnable and posted to the owner's executor, so the subclass handler never runs on the
 * callback thread.
 */
package cn.zenbedex.android.device.service;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class ProviderServiceConnection implements ServiceConnection {

    final ServiceBinder owner;

    ProviderServiceConnection(ServiceBinder owner) {
        this.owner = owner;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        owner.post(new ConnectedRunnable(this, name, service));
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // don't notify callback
    }

}
