/*
 * Abstract base with empty default bodies for every ad callback, so a subclass overrides only the
 * events it needs. It covers load success or failure by load id, request start, overall failure,
 * per-source load and bidding attempts, fills and failures, clicks, and whether a reward was
 * completed.
 */
package com.talrevo.luck.listener;

import com.anythink.core.api.AdError;
import com.anythink.publish.core.api.APExtraInfo;
import com.talrevo.base.mode.YATAdInfo;
import com.talrevo.base.mode.YAdError;

public abstract class YResultCallBack {
    public void onAdLoadSuccess(String loadId, APExtraInfo extraInfo) {

    }

    public void onAdLoadFail(String loadId, AdError adError) {

    }

    public void onRequest(String luckId) {
    }

    public void onFail(YAdError fail, YATAdInfo adInfo) {

    }

    public void onAdSourceAttempt(YATAdInfo yAtAdInfo) {

    }

    public void onAdSourceLoadFilled(YATAdInfo yAtAdInfo) {

    }

    public void onAdSourceLoadFail(YATAdInfo yAtAdInfo, YAdError error) {

    }

    public void onAdSourceBiddingAttempt(YATAdInfo yAtAdInfo) {

    }

    public void onAdSourceBiddingFilled(YATAdInfo yAtAdInfo) {

    }

    public void onAdSourceBiddingFail(YATAdInfo yAtAdInfo, YAdError error) {

    }

    public void onClick(YATAdInfo atAdInfo) {
    }

    public void onRewardComplete(YATAdInfo atAdInfo) {
    }

    public void onRewardNoComplete(YATAdInfo atAdInfo) {

    }
}
