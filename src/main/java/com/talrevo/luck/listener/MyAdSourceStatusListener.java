/*
 * Receives per-source load and bidding events (attempt, fill and failure for each) for one
 * placement, whose id is kept from the constructor; each of the six handlers has an empty body, so
 * an event reaching this listener has no effect.
 */
package com.talrevo.luck.listener;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.publish.core.api.APAdSourceStatusListener;

public class MyAdSourceStatusListener implements APAdSourceStatusListener {
    String placementId;

    public MyAdSourceStatusListener(String placementId) {
        this.placementId = placementId;
    }

    @Override
    public void onAdSourceAttempt(ATAdInfo adInfo) {

    }

    @Override
    public void onAdSourceLoadFilled(ATAdInfo adInfo) {

    }

    @Override
    public void onAdSourceLoadFail(ATAdInfo adInfo, AdError adError) {

    }

    @Override
    public void onAdSourceBiddingAttempt(ATAdInfo adInfo) {

    }

    @Override
    public void onAdSourceBiddingFilled(ATAdInfo adInfo) {

    }

    @Override
    public void onAdSourceBiddingFail(ATAdInfo adInfo, AdError adError) {

    }

}
