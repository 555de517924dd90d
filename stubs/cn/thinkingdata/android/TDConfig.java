package cn.thinkingdata.android;

import android.content.Context;

/**
 * Stand-in for the ThinkingData analytics SDK's configuration (not served): the project's app id
 * and the report URL the events would go to.
 */
public class TDConfig {
    final Context context;
    final String appId;
    final String serverUrl;

    private TDConfig(Context context, String appId, String serverUrl) {
        this.context = context;
        this.appId = appId;
        this.serverUrl = serverUrl;
    }

    public static TDConfig getInstance(Context context, String appId, String serverUrl) {
        return new TDConfig(context, appId, serverUrl);
    }
}
