package cn.zenbedex.android.device.collector;

/**
 * Shared stateless loader that defers to DeviceCollector.provideValue.
 */
final class LoaderProvider implements Loaders.Loader {
    private static LoaderProvider instance = new LoaderProvider();

    static Loaders.Loader getInstance() {
        return instance;
    }

    @Override
    public final Object load() {
        return DeviceCollector.provideValue();
    }
}
