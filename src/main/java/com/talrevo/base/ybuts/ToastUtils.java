package com.talrevo.base.ybuts;

import android.widget.Toast;

import com.talrevo.base.ybase.YBastApp;

public class ToastUtils {
    public static void showLong(CharSequence text) {
        // Safe to call from YOk's worker as it goes through runOnUiThread; YBastApp.initApp must
        // have run.
        ThreadUtils.runOnUiThread(() -> Toast.makeText(YBastApp.yApp, text, Toast.LENGTH_LONG).show());
    }
}
