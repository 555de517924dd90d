package cn.zenbedex.android.device.collector;

import android.content.Context;

import cn.zenbedex.android.device.wifi.loader.Loader;

/**
 * Adapts DeviceCollector.collectAndroidId to the Loader interface so it can run wherever a Loader
 * is expected. The context is held for the loader's lifetime.
 */
final class ContextCollectorLoader implements Loader {
        private final Context context;

        private ContextCollectorLoader(Context context) {
            this.context = context;
        }

        static ContextCollectorLoader create(Context context) {
            return new ContextCollectorLoader(context);
        }

        @Override
        public Object load() {
            // Nothing is computed here; any exception from collectAndroidId reaches the caller
            // unchanged.
            return DeviceCollector.collectAndroidId(context);
        }
    }
