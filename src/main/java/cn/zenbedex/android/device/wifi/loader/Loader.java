package cn.zenbedex.android.device.wifi.loader;

/**
 * Loads an object.
 */
public interface Loader {
    /**
     * Loads the value.
     *
     * @return the loaded value
     * @throws Throwable Any {@link Throwable} instance may be thrown.
     */
    Object load() throws Throwable;
}
