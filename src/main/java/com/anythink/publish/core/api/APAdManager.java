package com.anythink.publish.core.api;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.anythink.publish.core.loader.PublishAdManager;
import com.anythink.publish.interstitial.api.APInterstitialListener;
import com.anythink.publish.nativead.api.APNativeAd;
import com.anythink.publish.rewardvideo.api.APRewardVideoListener;
import com.anythink.publish.splash.api.APSplashAdLoadListener;
import com.anythink.publish.splash.api.APSplashEventListener;

/**
 * The app's entry to the ads of its publisher placements. The per-format source listeners are
 * kept under the format codes PublishAdManager reads them by: "0" native, "1" rewarded video,
 * "2" banner, "3" interstitial, "4" splash. A null listener removes one.
 */
public class APAdManager {
    /**
     * Holds no state: every call goes to the PublishAdManager singleton, fetched on each call.
     */
    private static final APAdManager INSTANCE = new APAdManager();

    public static APAdManager getInstance() {
        return INSTANCE;
    }

    private static PublishAdManager manager() {
        return PublishAdManager.getInstance();
    }

    public void loadSplash(Context context, String placementId, APSplashAdLoadListener listener) {
        manager().loadSplash(context, placementId, listener);
    }

    public void loadRewardVideo(Context context, String placementId, APAdLoadListener listener) {
        manager().loadRewardVideo(context, placementId, listener);
    }

    public void loadInterstitial(Context context, String placementId, APAdLoadListener listener) {
        manager().loadInterstitial(context, placementId, listener);
    }

    public void loadNative(Context context, String placementId, APAdLoadListener listener) {
        manager().loadNative(context, placementId, listener);
    }

    /**
     * "1" is the rewarded video code; a wrong code would check another format's ads.
     */
    public boolean isAdReadyForRewardVideo(String placementId) {
        return manager().isAdReady(placementId, "1");
    }

    public boolean isAdReadyForInterstitial(String placementId) {
        return manager().isAdReady(placementId, "3");
    }

    public boolean isAdReadyForSplash(String placementId) {
        return manager().isAdReady(placementId, "4");
    }

    public boolean isAdReadyForNative(String placementId) {
        return manager().isAdReady(placementId, "0");
    }

    public void showRewardVideo(Activity activity, String placementId, APRewardVideoListener listener) {
        manager().showRewardVideo(activity, placementId, listener);
    }

    public void showInterstitial(Activity activity, String placementId, APInterstitialListener listener) {
        manager().showInterstitial(activity, placementId, listener);
    }

    public void showSplash(Activity activity, String placementId, ViewGroup container, APSplashEventListener listener) {
        manager().showSplash(activity, placementId, container, listener);
    }

    /**
     * Only splash and native have a scenario entry here.
     */
    public void entryAdScenarioForSplash(String placementId) {
        manager().entryAdScenario(placementId, "4");
    }

    public void entryAdScenarioForNative(String placementId) {
        manager().entryAdScenario(placementId, "0");
    }

    public APNativeAd getNativeAd(String placementId) {
        return manager().getNativeAd(placementId);
    }

    /**
     * Applies per placement id; the format setters below apply per format code.
     */
    public void setAdSourceStatusListenerForPlacementId(String placementId, APAdSourceStatusListener listener) {
        manager().setPlacementAdSourceStatusListener(placementId, listener);
    }

    public void setAdSourceStatusListenerForNative(APAdSourceStatusListener listener) {
        // The format code goes in the unit-id argument of setUnitAdSourceStatusListener.
        manager().setUnitAdSourceStatusListener("0", listener);
    }

    public void setAdSourceStatusListenerForRewardVideo(APAdSourceStatusListener listener) {
        manager().setUnitAdSourceStatusListener("1", listener);
    }

    /**
     * Banner "2" has a listener setter, although this class has no banner load.
     */
    public void setAdSourceStatusListenerForBanner(APAdSourceStatusListener listener) {
        manager().setUnitAdSourceStatusListener("2", listener);
    }

    public void setAdSourceStatusListenerForInterstitial(APAdSourceStatusListener listener) {
        manager().setUnitAdSourceStatusListener("3", listener);
    }

    public void setAdSourceStatusListenerForSplash(APAdSourceStatusListener listener) {
        manager().setUnitAdSourceStatusListener("4", listener);
    }
}
