package com.talrevo.luck.listener;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.publish.core.api.APAdSourceStatusListener;
import com.talrevo.luck.mode.YATAdInfoFactory;

/**
 * A loader's ad source listener: each event goes to the loader's YPostListener with the ad info
 * and error under the loader's ad id, then the raw info to the loader's callback.
 */
public class AdCustomSourceStatusListener implements APAdSourceStatusListener {
    /** Gets the raw ad info (and error) of each source event. */
    public interface AdSourceCallBack {
        /**
         * adError is null for attempt and filled events.
         */
        void onResult(ATAdInfo adInfo, AdError adError);
    }

    private final YPostListener yPostListener;
    private final String luckId;
    private final AdSourceCallBack callBack;

    /**
     * All three must be non-null, since every event uses them.
     */
    public AdCustomSourceStatusListener(YPostListener yPostListener, String luckId, AdSourceCallBack callBack) {
        this.yPostListener = yPostListener;
        this.luckId = luckId;
        this.callBack = callBack;
    }

    @Override
    public void onAdSourceBiddingAttempt(ATAdInfo adInfo) {
        // For every event YPostListener gets the converted info first, then the callback gets the
        // raw info.
        yPostListener.onAdSourceBiddingAttempt(YATAdInfoFactory.Companion.create(luckId, adInfo));
        callBack.onResult(adInfo, null);
    }

    @Override
    public void onAdSourceBiddingFilled(ATAdInfo adInfo) {
        yPostListener.onAdSourceBiddingFilled(YATAdInfoFactory.Companion.create(luckId, adInfo));
        callBack.onResult(adInfo, null);
    }

    @Override
    public void onAdSourceBiddingFail(ATAdInfo adInfo, AdError adError) {
        // Failures also pass the error, converted under the same luckId.
        yPostListener.onAdSourceBiddingFail(YATAdInfoFactory.Companion.create(luckId, adInfo), YATAdInfoFactory.Companion.createExInfo(luckId, adError));
        callBack.onResult(adInfo, adError);
    }

    @Override
    public void onAdSourceAttempt(ATAdInfo adInfo) {
        yPostListener.onAdSourceAttempt(YATAdInfoFactory.Companion.create(luckId, adInfo));
        callBack.onResult(adInfo, null);
    }

    @Override
    public void onAdSourceLoadFilled(ATAdInfo adInfo) {
        yPostListener.onAdSourceLoadFilled(YATAdInfoFactory.Companion.create(luckId, adInfo));
        callBack.onResult(adInfo, null);
    }

    @Override
    public void onAdSourceLoadFail(ATAdInfo adInfo, AdError adError) {
        yPostListener.onAdSourceLoadFail(YATAdInfoFactory.Companion.create(luckId, adInfo), YATAdInfoFactory.Companion.createExInfo(luckId, adError));
        callBack.onResult(adInfo, adError);
    }
}
