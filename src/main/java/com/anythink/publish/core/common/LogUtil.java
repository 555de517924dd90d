package com.anythink.publish.core.common;

import android.util.Log;

import com.anythink.publish.core.ad.AdHandler;
import com.anythink.publish.core.loader.utils.CommonUtil;

/** The publish layer's log: events and info only in debug mode (APSDK.setLogDebug), errors always. */
public final class LogUtil {
    private static final String TAG = "anythink_publish";
    /**
     * volatile so that a setDebug call on one thread is seen by the loggers on other threads.
     */
    private static volatile boolean debug;

    public static void setDebug(boolean debug) {
        LogUtil.debug = debug;
    }

    /**
     * Logs "key value, placementId: p, format: 1 (RewardedVideo) msg", and only when debug is on.
     */
    public static void logEvent(String placementId, String format, String key, String value, String msg) {
        logInfo(key + " " + value + ", placementId: " + placementId + ", format: " + CommonUtil.getFormatDesc(format) + " " + msg);
    }

    /**
     * adHandler must not be null: its format and network placement id go into the message.
     */
    public static void logHandlerEvent(String placementId, AdHandler adHandler, String key, String value, String msg) {
        logEvent(placementId, adHandler.getFormat(), key, value, "tpPlacementId: " + adHandler.getTpPlacementId() + " " + msg);
    }

    public static void logInfo(String msg) {
        if (debug) {
            Log.i(TAG, msg);
        }
    }

    public static void logError(String msg) {
        Log.e(TAG, msg);
    }
}
