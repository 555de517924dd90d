package com.talrevo.luck.listener;

import com.anythink.core.api.ATAdInfo;
import com.anythink.publish.core.api.APExtraInfo;

/** A native ad's impression, click, close and video events. */
public interface OnNativeAdCallBack {
    /**
     * Every event carries the luckId, so one callback can tell loaders apart.
     */
    void onAdImpressed(String luckId, ATAdInfo adInfo, APExtraInfo extraInfo);

    void onAdClicked(String luckId, ATAdInfo adInfo, APExtraInfo extraInfo);

    void onAdClose(String luckId, ATAdInfo adInfo, APExtraInfo extraInfo);

    void onAdVideoStart(String luckId);

    void onAdVideoEnd(String luckId);

    void onAdVideoProgress(String luckId, int progress);
}
