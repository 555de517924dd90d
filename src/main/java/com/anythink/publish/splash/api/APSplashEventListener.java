package com.anythink.publish.splash.api;

import com.anythink.core.api.ATAdInfo;
import com.anythink.publish.core.api.APExtraInfo;

/**
 * Events of a shown splash ad, each with its extra info.
 */
public interface APSplashEventListener {
    void onAdShow(String placementId, ATAdInfo adInfo, APExtraInfo extraInfo);

    void onAdClick(String placementId, ATAdInfo adInfo, APExtraInfo extraInfo);

    void onAdDismiss(String placementId, ATAdInfo adInfo, APExtraInfo extraInfo);
}
