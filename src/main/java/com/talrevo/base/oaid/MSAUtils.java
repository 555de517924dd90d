/*
 * Lazily creates one shared instance under a class-level lock. Its init wraps the caller's
 * AppIdsUpdater in a callback that logs the ids before forwarding them, then calls getDeviceIds on
 * a new DemoHelper.
 */
package com.talrevo.base.oaid;

import android.content.Context;

import com.talrevo.base.ybuts.LogUtils;

public class MSAUtils {

    public static final String TAG = "MSAUtils";

    private static MSAUtils instance;
    public DemoHelper demoHelper = null;

    public static MSAUtils getInstance() {
        synchronized (MSAUtils.class) {
            if (instance == null) {
                instance = new MSAUtils();
            }
            return instance;
        }
    }

    /**
     * Each call replaces demoHelper with a new one, and the caller's callback runs only through
     * the wrapper's onIdsValid.
     */
    public void init(final Context context, final DemoHelper.AppIdsUpdater appIdsUpdater) {
        demoHelper = new DemoHelper(new DemoHelper.AppIdsUpdater() {
                @Override
                public void onIdsValid(String ids) {
                    LogUtils.w(TAG + " / " + ids);
                    appIdsUpdater.onIdsValid(ids);
                }
            });
        demoHelper.getDeviceIds(context);
    }
}
