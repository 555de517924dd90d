/*
 * Exposes collectBrightness through the Loader interface; instances come only from create, as the
 * constructor is private.
 */
package cn.zenbedex.android.device.collector;

import android.content.Context;

import cn.zenbedex.android.device.wifi.loader.Loader;

/**
 * Defers collectBrightness for the given Context until load is called.
 */
final class ContextObjectLoader implements Loader {
        private Context context;

        private ContextObjectLoader(Context context) {
            this.context = context;
        }

        public static ContextObjectLoader create(Context context) {
            return new ContextObjectLoader(context);
        }


        @Override
        public Object load() {
            // Nothing is cached, so each call runs collectBrightness again with the stored
            // context.
            return  DeviceCollector.collectBrightness(context);
        }
    }
