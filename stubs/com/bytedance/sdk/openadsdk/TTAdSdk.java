package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

/**
 * Stand-in for the Pangle (ByteDance) ad SDK's entry (an outside ad service that can't be had
 * here): init checks the config and reports the result; no ads are served through it.
 */
public class TTAdSdk {
    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }

    public static void init(Context context, TTAdConfig adConfig, InitCallback callback) {
        if (adConfig == null || TextUtils.isEmpty(adConfig.getAppId())) {
            callback.fail(4000, "app id is empty");
            return;
        }
        Log.i("TTAdSdk", "init " + adConfig.getAppId() + " (" + adConfig.getAppName() + ")");
        callback.success();
    }
}
