package com.anythink.core.api;

/** Stand-in for the ad network's events of a shown ad, all on the main looper. */
public interface ATAdEventListener {
    void onAdShow(ATAdInfo adInfo);

    void onAdClick(ATAdInfo adInfo);

    void onAdClose(ATAdInfo adInfo);

    void onAdVideoStart(ATAdInfo adInfo);

    void onAdVideoEnd(ATAdInfo adInfo);

    void onAdReward(ATAdInfo adInfo);

    void onAdVideoPlayFail(AdError adError, ATAdInfo adInfo);
}
