package com.talrevo.luck.listener;

import com.anythink.core.api.ATAdInfo;
import com.anythink.publish.core.api.APExtraInfo;

/** A splash ad's show, click and dismiss. */
public interface OnSplashAdCallBack {
    void onAdShow(String luckId, ATAdInfo adInfo, APExtraInfo extraInfo);

    void onAdClick(String luckId, ATAdInfo adInfo, APExtraInfo extraInfo);

    void onAdDismiss(String luckId, ATAdInfo adInfo, APExtraInfo extraInfo);
}
