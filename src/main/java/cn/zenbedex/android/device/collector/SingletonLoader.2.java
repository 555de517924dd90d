package cn.zenbedex.android.device.collector;

import cn.zenbedex.android.device.wifi.loader.Loader;

/**
 * Stateless Loader with one shared instance, created when the class is initialised.
 */
final class SingletonLoader implements Loader {
        private static SingletonLoader instance = new SingletonLoader();

        static SingletonLoader getInstance() {
            return instance;
        }

        @Override
        public Object load() {
            // Any exception from collectSimple propagates out of load.
            return DeviceCollector.collectSimple();
        }
    }
