package cn.zenbedex.android.device.service;

/**
 * Where a provider registers once it can answer: it is marked bound and its callback is told.
 * Failures reach the callback through ServiceBinder.notifyCallback instead.
 */
public final class ServiceRegistry {

    private ServiceRegistry() {
    }

    public static void register(ErrorReport handle) {
        // This is set before the callback runs, so the callback already sees the handle as bound.
        handle.bound = true;
        // With no callback, the handle is only marked bound.
        if (null != handle.callback) {
            handle.callback.onReady(handle);
        }
    }

}
