package com.talrevo.luck.listener;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.publish.core.api.APAdSourceStatusListener;
import com.talrevo.luck.mode.YATAdInfoFactory;

/**
 * Hands each ad source event to the inner listener as it came, and to the YSourceCallBack as
 * YATAdInfo/YAdError under the placement id it was registered for.
 */
public class ParseAdSourceStatusListener extends MyAdSourceStatusListener {
    private final YSourceCallBack ySourceCallBack;
    /**
     * Neither may be null, as every event calls both.
     */
    private final APAdSourceStatusListener inner;

    /**
     * placementId goes to the super class, which keeps the field used below.
     */
    public ParseAdSourceStatusListener(String placementId, YSourceCallBack ySourceCallBack, APAdSourceStatusListener inner) {
        super(placementId);
        this.ySourceCallBack = ySourceCallBack;
        this.inner = inner;
    }

    @Override
    public void onAdSourceAttempt(ATAdInfo adInfo) {
        // inner sees each event before ySourceCallBack; if inner throws, the converted copy is
        // never sent.
        inner.onAdSourceAttempt(adInfo);
        ySourceCallBack.onAdSourceAttempt(YATAdInfoFactory.Companion.create(placementId, adInfo));
    }

    @Override
    public void onAdSourceLoadFilled(ATAdInfo adInfo) {
        inner.onAdSourceLoadFilled(adInfo);
        ySourceCallBack.onAdSourceLoadFilled(YATAdInfoFactory.Companion.create(placementId, adInfo));
    }

    @Override
    public void onAdSourceLoadFail(ATAdInfo adInfo, AdError adError) {
        inner.onAdSourceLoadFail(adInfo, adError);
        // Failures also pass the error, converted under the same placement id.
        ySourceCallBack.onAdSourceLoadFail(YATAdInfoFactory.Companion.create(placementId, adInfo), YATAdInfoFactory.Companion.createExInfo(placementId, adError));
    }

    @Override
    public void onAdSourceBiddingAttempt(ATAdInfo adInfo) {
        inner.onAdSourceBiddingAttempt(adInfo);
        ySourceCallBack.onAdSourceBiddingAttempt(YATAdInfoFactory.Companion.create(placementId, adInfo));
    }

    @Override
    public void onAdSourceBiddingFilled(ATAdInfo adInfo) {
        inner.onAdSourceBiddingFilled(adInfo);
        ySourceCallBack.onAdSourceBiddingFilled(YATAdInfoFactory.Companion.create(placementId, adInfo));
    }

    @Override
    public void onAdSourceBiddingFail(ATAdInfo adInfo, AdError adError) {
        inner.onAdSourceBiddingFail(adInfo, adError);
        ySourceCallBack.onAdSourceBiddingFail(YATAdInfoFactory.Companion.create(placementId, adInfo), YATAdInfoFactory.Companion.createExInfo(placementId, adError));
    }
}
