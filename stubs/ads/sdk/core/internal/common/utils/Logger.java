package ads.sdk.core.internal.common.utils;

import android.util.Log;

/** Stand-in for the ad SDK's logger (outside code): writes to the Android log. */
public final class Logger {
    private Logger() {
    }

    public static void error(String tag, String msg, Throwable throwable) {
        Log.e(tag, msg, throwable);
    }
}
