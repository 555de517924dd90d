package com.anythink.publish.core.ad;

import com.anythink.core.api.ATAdEventListener;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.publish.core.common.LogUtil;
import com.anythink.publish.core.loader.config.Const;

/** Logs each event of a shown ad and hands it to the format's adapter. */
public class AdEventListenerWrapper implements ATAdEventListener {
    private final String placementId;
    private final AdHandler adHandler;
    private final AdEventAdapter adapter;

    /**
     * adapter must be non-null: every event calls it right after logging.
     */
    public AdEventListenerWrapper(String placementId, AdHandler adHandler, AdEventAdapter adapter) {
        this.placementId = placementId;
        this.adHandler = adHandler;
        this.adapter = adapter;
    }

    @Override
    public void onAdShow(ATAdInfo adInfo) {
        // Logs before forwarding, so the log line is written even when the adapter throws.
        log("show");
        adapter.onAdShow(adInfo);
    }

    @Override
    public void onAdClick(ATAdInfo adInfo) {
        log("click");
        adapter.onAdClick(adInfo);
    }

    @Override
    public void onAdClose(ATAdInfo adInfo) {
        log("close");
        adapter.onAdClose(adInfo);
    }

    @Override
    public void onAdVideoStart(ATAdInfo adInfo) {
        log("video start");
        adapter.onAdVideoStart(adInfo);
    }

    @Override
    public void onAdVideoEnd(ATAdInfo adInfo) {
        log("video end");
        adapter.onAdVideoEnd(adInfo);
    }

    @Override
    public void onAdReward(ATAdInfo adInfo) {
        log("reward");
        adapter.onAdReward(adInfo);
    }

    @Override
    public void onAdVideoPlayFail(AdError adError, ATAdInfo adInfo) {
        // Only the failure line carries the error, after Const.TrackKey.FAIL.
        log(Const.TrackKey.FAIL + " " + adError);
        adapter.onAdVideoPlayFail(adError, adInfo);
    }

    private void log(String event) {
        // Every event is logged under Const.TrackKey.SHOW, with the event name as detail and an
        // empty last argument.
        LogUtil.logHandlerEvent(placementId, adHandler, Const.TrackKey.SHOW, event, "");
    }
}
