/*
 * Abstract base whose methods all default to doing nothing, covering load success or failure by
 * load id and per-source load and bidding attempts, fills and failures; unlike YResultCallBack it
 * has no request, failure, click or reward events.
 */
package com.talrevo.luck.listener;

import com.anythink.core.api.AdError;
import com.anythink.publish.core.api.APExtraInfo;
import com.talrevo.base.mode.YATAdInfo;
import com.talrevo.base.mode.YAdError;

public abstract class YSourceCallBack {

    public void onAdLoadSuccess(String loadId, APExtraInfo extraInfo) {

    }

    public void onAdLoadFail(String loadId, AdError adError) {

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
}
