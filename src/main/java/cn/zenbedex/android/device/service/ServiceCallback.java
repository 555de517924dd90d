/*
 * Told about a handle when it has finished, including after a recorded failure.
 */
package cn.zenbedex.android.device.service;

public interface ServiceCallback {

    void onReady(ServiceHandle handle);

}
