package cn.zenbedex.android.device;

import cn.zenbedex.android.device.service.ServiceHandle;

/**
 * Hands each task that reports back to its owner, which records the result.
 */
class ServiceCallback implements cn.zenbedex.android.device.service.ServiceCallback {

    final ProviderServiceConnection owner;

    ServiceCallback(ProviderServiceConnection owner) {
        this.owner = owner;
    }

    @Override
    public void onReady(ServiceHandle handle) {
        owner.recordResult(handle);
    }
}
