package com.talrevo.luck.listener;

import com.anythink.core.api.AdError;
import com.anythink.publish.core.api.APExtraInfo;
import com.talrevo.base.mode.YATAdInfo;
import com.talrevo.base.mode.YAdError;

/**
 * What a loader reports to LuckSource: the load and its ad sources, the failures and reward
 * results, and the events of each format.
 */
public interface YPostListener extends OnSplashAdCallBack, OnNativeAdCallBack, OnInterstitialAdCallBack, OnRewordAdCallBack {
    /**
     * Carries the SDK's own ad id, while the load callbacks below are keyed by a loadId.
     */
    void onRequest(String luckId);

    void onAdLoadSuccess(String loadId, APExtraInfo extraInfo);

    /**
     * Takes the ad network's raw AdError; onFail below takes the SDK's YAdError with the ad info.
     */
    void onAdLoadFail(String loadId, AdError adError);

    void onFail(YAdError fail, YATAdInfo adInfo);

    void onRewardComplete(YATAdInfo atAdInfo);

    void onRewardNoComplete(YATAdInfo atAdInfo);

    void onAdSourceBiddingAttempt(YATAdInfo yAtAdInfo);

    void onAdSourceBiddingFilled(YATAdInfo yAtAdInfo);

    /**
     * Failed ad sources carry a YAdError beside their info; the attempt and filled events carry
     * the info only.
     */
    void onAdSourceBiddingFail(YATAdInfo yAtAdInfo, YAdError error);

    void onAdSourceAttempt(YATAdInfo yAtAdInfo);

    void onAdSourceLoadFilled(YATAdInfo yAtAdInfo);

    void onAdSourceLoadFail(YATAdInfo yAtAdInfo, YAdError error);
}
