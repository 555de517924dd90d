/*
 * Runs collectRelease behind the Loader interface through one shared object that holds no state.
 */
package cn.zenbedex.android.device.collector;

import cn.zenbedex.android.device.wifi.loader.Loader;

final class SimpleLoader implements Loader {
        /**
         * Private and never reassigned here, so getInstance hands every caller this one object.
         */
        private static SimpleLoader instance = new SimpleLoader();

        static SimpleLoader getInstance() {
            return instance;
        }

        @Override
        public Object load() {
            // Any exception from collectRelease propagates out of load.
            return DeviceCollector.collectRelease();
        }
    }
