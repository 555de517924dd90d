package cn.zenbedex.android.device.collector;

import cn.zenbedex.android.device.wifi.loader.Loader;

/**
 * Holds no state, so a single eagerly created instance is shared by every caller.
 */
final class SingletonCollectorLoader implements Loader {
        private static SingletonCollectorLoader instance = new SingletonCollectorLoader();

        static SingletonCollectorLoader getInstance() {
            return instance;
        }

        @Override
        public Object load() throws Throwable {
            // The instance carries no per-call input, so every call runs collectBrand in the same
            // way.
            return DeviceCollector.collectBrand();
        }
    }
