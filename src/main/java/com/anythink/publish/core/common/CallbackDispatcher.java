package com.anythink.publish.core.common;

import android.os.Handler;
import android.os.Looper;

/** Hands the publish layer's callbacks to the main thread, in the order they are posted. */
public final class CallbackDispatcher {
    private static final CallbackDispatcher INSTANCE = new CallbackDispatcher();

    public static CallbackDispatcher getInstance() {
        return INSTANCE;
    }

    /**
     * Every post goes to the one main looper's queue, so callbacks run on the main thread in the
     * order they were posted.
     */
    public void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }
}
