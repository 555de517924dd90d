/*
 * Lets a NestedLoader be passed where this package's Loader is expected; load delegates to
 * loadBoolean, which runs isSameClassLoader on the wrapped loader.
 */
package cn.zenbedex.android.device.collector;

import cn.zenbedex.android.device.wifi.loader.Loader;
import cn.zenbedex.android.loader.NestedLoader;

/**
 * Adapts a NestedLoader to this package's Loader interface through isSameClassLoader.
 */
final class NestedLoaderWrapper implements Loader {
        private NestedLoader loader;

        private NestedLoaderWrapper(NestedLoader loader) {
            this.loader = loader;
        }

        public static NestedLoaderWrapper create(NestedLoader loader) {
            return new NestedLoaderWrapper(loader);
        }

        /**
         * Each call runs isSameClassLoader again; the result is not stored.
         */
        public Boolean loadBoolean() {
            return DeviceCollector.isSameClassLoader(loader);
        }

        @Override
        public Object load() throws Throwable {
            return loadBoolean();
        }
    }
