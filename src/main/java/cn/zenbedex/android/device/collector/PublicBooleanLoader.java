package cn.zenbedex.android.device.collector;

import android.content.Context;

import cn.zenbedex.android.device.wifi.loader.Loader;

/**
 * Same shape as ContextBooleanLoader but backed by isDebuggable. Here the context field is not
 * final.
 */
final class PublicBooleanLoader implements Loader {
        private Context context;

        private PublicBooleanLoader(Context context) {
            this.context = context;
        }

        public static PublicBooleanLoader create(Context context) {
            return new PublicBooleanLoader(context);
        }

        /**
         * Returns a boxed Boolean from isDebuggable; unboxing a null result would throw.
         */
        public Boolean loadBoolean() {
            return DeviceCollector.isDebuggable(context);
        }

        @Override
        public Object load() throws Throwable {
            return loadBoolean();
        }
    }
