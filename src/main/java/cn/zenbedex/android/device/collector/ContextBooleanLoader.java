package cn.zenbedex.android.device.collector;

import android.content.Context;

import cn.zenbedex.android.device.wifi.loader.Loader;

/**
 * Loader for isAdbEnabled. loadBoolean gives a typed result, and load returns the same value boxed
 * as Object.
 */
final class ContextBooleanLoader implements Loader {
        private final Context context;

        private ContextBooleanLoader(Context context) {
            this.context = context;
        }

        static ContextBooleanLoader create(Context context) {
            return new ContextBooleanLoader(context);
        }

        /**
         * The result is a Boolean, not a boolean, so callers should be ready for null rather than
         * unboxing it directly.
         */
        public Boolean loadBoolean() {
            return DeviceCollector.isAdbEnabled(context);
        }

        @Override
        public Object load() throws Throwable {
            return loadBoolean();
        }
    }
