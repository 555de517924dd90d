package com.anythink.publish.core.ad;

import com.anythink.core.api.ATAdEventListener;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

/** The network's ad events with empty bodies: each format overrides the ones it forwards. */
public class AdEventAdapter implements ATAdEventListener {
    /**
     * Every method is a no-op, so a subclass overrides just the events it forwards and any other
     * event is dropped.
     */
    @Override
    public void onAdShow(ATAdInfo adInfo) {
    }

    @Override
    public void onAdClick(ATAdInfo adInfo) {
    }

    @Override
    public void onAdClose(ATAdInfo adInfo) {
    }

    @Override
    public void onAdVideoStart(ATAdInfo adInfo) {
    }

    @Override
    public void onAdVideoEnd(ATAdInfo adInfo) {
    }

    @Override
    public void onAdReward(ATAdInfo adInfo) {
    }

    /**
     * A play failure still carries the ad info next to the error.
     */
    @Override
    public void onAdVideoPlayFail(AdError adError, ATAdInfo adInfo) {
    }
}
