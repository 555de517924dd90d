package com.anythink.publish.core.ad;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.anythink.publish.banner.api.APBannerAdLoadListener;
import com.anythink.publish.core.api.APAdCacheInfo;
import com.anythink.publish.core.api.APAdLoadListener;
import com.anythink.publish.core.api.APAdSourceStatusListener;
import com.anythink.publish.interstitial.api.APInterstitialListener;
import com.anythink.publish.nativead.api.APNativeAd;
import com.anythink.publish.rewardvideo.api.APRewardVideoListener;
import com.anythink.publish.splash.api.APSplashAdLoadListener;
import com.anythink.publish.splash.api.APSplashEventListener;

/** What the publish layer does per publisher placement. Formats: "0" native … "4" splash. */
public interface AdApi {
    void loadRewardVideo(Context context, String apPlacementId, APAdLoadListener listener);

    void loadInterstitial(Context context, String apPlacementId, APAdLoadListener listener);

    /**
     * Loads only: this interface has no banner show.
     */
    void loadBanner(Context context, String apPlacementId, APBannerAdLoadListener listener);

    void loadNative(Context context, String apPlacementId, APAdLoadListener listener);

    void loadSplash(Context context, String apPlacementId, APSplashAdLoadListener listener);

    /**
     * format is one of the string codes "0" to "4", not an int.
     */
    boolean isAdReady(String apPlacementId, String format);

    void entryAdScenario(String apPlacementId, String format);

    void showRewardVideo(Activity activity, String placementId, APRewardVideoListener listener);

    void showInterstitial(Activity activity, String placementId, APInterstitialListener listener);

    /**
     * Only splash takes a container; the ad is shown inside it.
     */
    void showSplash(Activity activity, String placementId, ViewGroup container, APSplashEventListener listener);

    APNativeAd getNativeAd(String placementId);

    /**
     * Keyed by publisher placement. The unit variant below takes a format code in that slot, as
     * APAdManager passes "0" to "4".
     */
    void setPlacementAdSourceStatusListener(String apPlacementId, APAdSourceStatusListener listener);

    void setUnitAdSourceStatusListener(String apAdUnitId, APAdSourceStatusListener listener);

    APAdCacheInfo checkValidAdCaches(String apPlacementId, String format);
}
