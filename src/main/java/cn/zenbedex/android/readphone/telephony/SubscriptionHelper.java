package cn.zenbedex.android.readphone.telephony;

import android.content.Context;
import android.os.Build;
import android.telephony.SubscriptionManager;

public class SubscriptionHelper {
    /**
     * Below API 22 this always reports "0", so "0" cannot tell an old device from one with no SIM.
     */
    public static String activeSubscriptionCount(Context context) {
        int level = 0;
        if (Build.VERSION.SDK_INT >= 22) {
            level = SubscriptionManager.from(context).getActiveSubscriptionInfoCount();
        }
        return String.valueOf(level);
    }

    public static void refresh() {
        Readers.refresh();
    }
}
