/*
 * Routes an app's native, rewarded video, banner, interstitial and splash requests through one
 * shared manager that keeps two pools of AdHandler objects, one keyed by AP placement id and one
 * keyed by format code. A load checks SDK config and arguments, fetches the app strategy, and
 * checks that the placement exists and matches the requested format. It then creates or refreshes
 * the placement handler and runs the real load as a TaskManager task. Ready checks, cache checks
 * and show calls consult both pools, and show calls take whichever handler reports the higher top
 * eCPM. Load results, show events and ad source status events reach app listeners as tasks posted
 * to CallbackDispatcher.
 */
package com.anythink.publish.core.loader;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;
import com.anythink.core.api.ErrorCode;
import com.anythink.publish.banner.api.APBannerAdLoadListener;
import com.anythink.publish.core.ad.AdApi;
import com.anythink.publish.core.ad.AdEventAdapter;
import com.anythink.publish.core.ad.AdEventListenerWrapper;
import com.anythink.publish.core.ad.AdHandler;
import com.anythink.publish.core.ad.AdLoadCallback;
import com.anythink.publish.core.ad.handler.APBannerAdHandler;
import com.anythink.publish.core.ad.handler.APCustomNativeHandler;
import com.anythink.publish.core.ad.handler.APInterstitialAdHandler;
import com.anythink.publish.core.ad.handler.APNativeAdHandler;
import com.anythink.publish.core.ad.handler.APRewardedVideoAdHandler;
import com.anythink.publish.core.ad.handler.APSplashAdHandler;
import com.anythink.publish.core.api.APAdCacheInfo;
import com.anythink.publish.core.api.APAdLoadListener;
import com.anythink.publish.core.api.APAdSourceStatusListener;
import com.anythink.publish.core.api.APExtraInfo;
import com.anythink.publish.core.common.CallbackDispatcher;
import com.anythink.publish.core.common.LogUtil;
import com.anythink.publish.core.loader.config.Const;
import com.anythink.publish.core.loader.config.SdkConfig;
import com.anythink.publish.core.loader.entity.APAdUnitInfo;
import com.anythink.publish.core.loader.entity.AdTrackingInfo;
import com.anythink.publish.core.loader.track.AdTracker;
import com.anythink.publish.core.loader.utils.CommonUtil;
import com.anythink.publish.core.loader.utils.DeviceUtil;
import com.anythink.publish.core.loader.utils.ExtraInfoUtil;
import com.anythink.publish.core.loader.utils.HashUtil;
import com.anythink.publish.core.loader.utils.thread.TaskManager;
import com.anythink.publish.core.strategy.AppStrategy;
import com.anythink.publish.core.strategy.StrategyManager;
import com.anythink.publish.interstitial.api.APInterstitialListener;
import com.anythink.publish.nativead.api.APNativeAd;
import com.anythink.publish.rewardvideo.api.APRewardVideoListener;
import com.anythink.publish.splash.api.APSplashAdLoadListener;
import com.anythink.publish.splash.api.APSplashEventListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

public class PublishAdManager implements AdApi {
    /**
     * Volatile so the double-checked creation in getInstance hands other threads a fully built
     * manager.
     */
    private static volatile PublishAdManager instance;
    /**
     * Handlers keyed by AP placement id. refreshOrCreatePlacementAd and cachePlacementAd fill it,
     * and getPlacementAd reads it.
     */
    private Map<String, AdHandler> placementAdMap;
    /**
     * Handlers keyed by the format code string, one handler per format. Ready checks, cache checks
     * and shows for a placement also look here, using the format passed in.
     */
    private Map<String, AdHandler> formatAdMap;
    /**
     * Status listeners keyed by AP placement id. getStatusListener reads it only for units whose
     * providerType is 2.
     */
    private Map<String, APAdSourceStatusListener> placementStatusListeners;
    /**
     * Status listeners that getStatusListener reads for providerType 1 units, using the unit's
     * format as the key.
     */
    private Map<String, APAdSourceStatusListener> unitStatusListeners;

    private PublishAdManager() {
        this.placementAdMap = new ConcurrentHashMap<>();
        this.formatAdMap = new ConcurrentHashMap<>(8);
        this.placementStatusListeners = new ConcurrentHashMap<>(8);
        this.unitStatusListeners = new ConcurrentHashMap<>(8);
    }

    /**
     * Double-checked locking: the outer test skips the lock once the instance exists, and the
     * inner test stops two threads that both saw null from each building a manager.
     */
    public static PublishAdManager getInstance() {
        if (instance == null) {
            synchronized (PublishAdManager.class) {
                if (instance == null) {
                    instance = new PublishAdManager();
                }
            }
        }
        return instance;
    }

    @Override
    public final void loadRewardVideo(Context context, String apPlacementId, APAdLoadListener listener) {
        // Each typed load only fixes the format code. The code must equal the format in the
        // placement's strategy, or validateAndLoad fails the load with a format mismatch.
        loadAd(context, "1", apPlacementId, listener);
    }

    @Override
    public final void loadInterstitial(Context context, String apPlacementId, APAdLoadListener listener) {
        loadAd(context, "3", apPlacementId, listener);
    }

    @Override
    public final void loadBanner(Context context, String apPlacementId, APBannerAdLoadListener listener) {
        loadAd(context, "2", apPlacementId, listener);
    }

    @Override
    public final void loadNative(Context context, String apPlacementId, APAdLoadListener listener) {
        loadAd(context, "0", apPlacementId, listener);
    }

    @Override
    public final void loadSplash(Context context, String apPlacementId, APSplashAdLoadListener listener) {
        loadAd(context, "4", apPlacementId, listener);
    }

    @Override
    public final boolean isAdReady(String apPlacementId, String format) {
        boolean ret = false;
        // A non-null result from getCheckError skips every lookup, so ret stays false and is still
        // logged below.
        if (CommonUtil.getCheckError(apPlacementId) == null) {
            // check placement
            if (isPlacementInvalid(apPlacementId)) {
                Log.e("PUBLISH_SDK", "isAdReady, invalid placementId: " + apPlacementId);
            } else {
                // The format pool handler is asked first, and the placement handler only when the
                // format handler is absent or not ready. With no handler in either pool, ret stays
                // false.
                AdHandler formatAd = formatAdMap.get(format);
                if (formatAd != null) {
                    ret = formatAd.internalIsAdReady(apPlacementId);
                }
                if (!ret) {
                    AdHandler placementAd = getPlacementAd(apPlacementId);
                    if (placementAd != null) {
                        ret = placementAd.internalIsAdReady(apPlacementId);
                    }
                }
            }
        }
        // Logged on every path, including the early exits, so a false here can come from a check
        // error, an unknown placement or an empty cache.
        LogUtil.logEvent(apPlacementId, format, Const.TrackKey.IS_READY, String.valueOf(ret), "");
        return ret;
    }

    /**
     * Same lookup order as isAdReady, but with early returns and no tracking log.
     */
    private boolean checkAdReady(String apPlacementId, String format) {
        boolean ret;
        if (CommonUtil.getCheckError(apPlacementId) != null) {
            return false;
        }

        if (isPlacementInvalid(apPlacementId)) {
            Log.e("PUBLISH_SDK", "isAdReady, invalid placementId: " + apPlacementId);
            return false;
        }
        ret = false;
        AdHandler formatAd =  formatAdMap.get(format);
        if (formatAd != null) {
            ret = formatAd.internalIsAdReady(apPlacementId);
        }
        if (!ret) {
            AdHandler placementAd = getPlacementAd(apPlacementId);
            if (placementAd != null) {
                ret = placementAd.internalIsAdReady(apPlacementId);
            }
        }
        return ret;
    }

    @Override
    public final void entryAdScenario(String apPlacementId, String format) {
        LogUtil.logInfo("entryAdScenario: apPlacementId; " + apPlacementId + ", format: " + CommonUtil.getFormatDesc(format));
        if (CommonUtil.getCheckError(apPlacementId) != null) {
            return;
        }
        // check placement
        if (isPlacementInvalid(apPlacementId)) {
            Log.e("PUBLISH_SDK", "entryAdScenario, invalid placementId: " + apPlacementId);
            return;
        }
        // Prefers the handler whose cached top ad has the higher eCPM. When neither has a priced
        // ad it falls back to the placement handler, so the scenario is still recorded if that
        // handler exists. The scenario argument passed on is always empty.
        AdHandler entryAd = selectHigherEcpmAd(apPlacementId, format);
        if (entryAd == null) {
            entryAd = getPlacementAd(apPlacementId);
        }
        if (entryAd != null) {
            entryAd.internalEntryAdScenario(apPlacementId, "");
        }
    }

    @Override
    public final void showRewardVideo(final Activity activity, final String placementId, final APRewardVideoListener listener) {
        // The show start is logged before any check, so it also appears for calls rejected below.
        LogUtil.logEvent(placementId, "1", Const.TrackKey.SHOW, Const.TrackKey.START, "");
        // Checks run in a fixed order: check error, null activity, unknown placement, then cache.
        // The first three call the listener directly on the calling thread, with null ad info and
        // null extra info.
        String code = CommonUtil.getCheckError(placementId);
        if (code != null) {
            if (listener != null) {
                listener.onRewardedVideoAdPlayFailed(placementId, ErrorCode.getErrorCode("9999", "", code), null, null);
            }
            return;
        }
        if (activity == null) {
            Log.e("PUBLISH_SDK", "showRewardVideo, activity = null");
            if (listener != null) {
                listener.onRewardedVideoAdPlayFailed(placementId, ErrorCode.getErrorCode("4006", "", "Params error: activity = null"), null, null);
            }
            return;
        }

        // check placement
        if (isPlacementInvalid(placementId)) {
            Log.e("PUBLISH_SDK", "showRewardVideo, invalid placementId: " + placementId);
            if (listener != null) {
                listener.onRewardedVideoAdPlayFailed(placementId, ErrorCode.getErrorCode("4006", "", "Params error: invalid placementId: " + placementId), null, null);
            }
            return;
        }
        // Chooses between the format pool and the placement handler by top eCPM. Null means
        // neither has a priced ad, and the call then returns after logging, without a listener
        // callback.
        final AdHandler adHandler = selectHigherEcpmAd(placementId, "1");
        if (adHandler == null) {
            Log.e("PUBLISH_SDK", "showRewardVideo, no cache");
            return;
        }

        // Built once from the chosen handler before showing, so every callback of this show
        // carries the same extra info object.
        final APExtraInfo extraInfo = ExtraInfoUtil.buildExtraInfo(adHandler);

        // Each handler event is re-posted through CallbackDispatcher, and the null listener test
        // runs inside the posted task rather than here.
        adHandler.internalShow(placementId, activity, null, new AdEventListenerWrapper(placementId, adHandler, new AdEventAdapter() {
            @Override
            public final void onAdClick(final ATAdInfo atAdInfo) {
                CallbackDispatcher.getInstance().post(new Runnable() {
                    @Override
                    public final void run() {
                        if (listener != null) {
                            listener.onRewardedVideoAdPlayClicked(placementId, atAdInfo, extraInfo);
                        }
                    }
                });
            }

            @Override
            public final void onAdClose(final ATAdInfo atAdInfo) {
                CallbackDispatcher.getInstance().post(new Runnable() {
                    @Override
                    public final void run() {
                        if (listener != null) {
                            listener.onRewardedVideoAdClosed(placementId, atAdInfo, extraInfo);
                        }
                    }
                });
            }

            @Override
            public final void onAdVideoStart(final ATAdInfo atAdInfo) {
                CallbackDispatcher.getInstance().post(new Runnable() {
                    @Override
                    public final void run() {
                        if (listener != null) {
                            listener.onRewardedVideoAdPlayStart(placementId, atAdInfo, extraInfo);
                        }
                    }
                });
            }

            @Override
            public final void onAdVideoEnd(final ATAdInfo atAdInfo) {
                CallbackDispatcher.getInstance().post(new Runnable() {
                    @Override
                    public final void run() {
                        if (listener != null) {
                            listener.onRewardedVideoAdPlayEnd(placementId, atAdInfo, extraInfo);
                        }
                    }
                });
            }

            @Override
            public final void onAdVideoPlayFail(final AdError adError, final ATAdInfo atAdInfo) {
                CallbackDispatcher.getInstance().post(new Runnable() {
                    @Override
                    public final void run() {
                        if (listener != null) {
                            listener.onRewardedVideoAdPlayFailed(placementId, adError, atAdInfo, extraInfo);
                        }
                    }
                });
            }

            @Override
            public final void onAdReward(final ATAdInfo atAdInfo) {
                CallbackDispatcher.getInstance().post(new Runnable() {
                    @Override
                    public final void run() {
                        if (listener != null) {
                            listener.onReward(placementId, atAdInfo, extraInfo);
                        }
                    }
                });

            }
        }));
    }

    @Override
    public final void showInterstitial(final Activity activity, final String placementId, final APInterstitialListener listener) {
        // Same check order as showRewardVideo, under the interstitial format code "3".
        LogUtil.logEvent(placementId, "3", Const.TrackKey.SHOW, Const.TrackKey.START, "");
        String code = CommonUtil.getCheckError(placementId);
        if (code != null) {
            if (listener != null) {
                // Early interstitial failures go to the video error callback, with extra info
                // built from a null handler because no handler has been chosen yet.
                listener.onInterstitialAdVideoError(placementId, ErrorCode.getErrorCode("9999", "", code), ExtraInfoUtil.buildExtraInfo(null));
            }
            return;
        }
        if (activity == null) {
            Log.e("PUBLISH_SDK", "showInterstitial, activity = null");
            if (listener != null) {
                listener.onInterstitialAdVideoError(placementId, ErrorCode.getErrorCode("4006", "", "Params error: activity = null"), ExtraInfoUtil.buildExtraInfo(null));
            }
            return;
        }


        // check placement
        if (isPlacementInvalid(placementId)) {
            Log.e("PUBLISH_SDK", "showInterstitial, invalid placementId: " + placementId);
            if (listener != null) {
                listener.onInterstitialAdVideoError(placementId, ErrorCode.getErrorCode("4006", "", "Params error: invalid placementId: " + placementId), ExtraInfoUtil.buildExtraInfo(null));
            }
            return;
        }

        // Same eCPM choice as rewarded video. A null result ends the call after logging, without a
        // listener callback.
        AdHandler adHandler = selectHigherEcpmAd(placementId, "3");
        if (adHandler == null) {
            Log.e("PUBLISH_SDK", "showInterstitial, no cache");
            return;
        }

        final APExtraInfo extraInfo = ExtraInfoUtil.buildExtraInfo(adHandler);

        adHandler.internalShow(placementId, activity, null, new AdEventListenerWrapper(placementId, adHandler, new AdEventAdapter() {

            // Interstitials also forward the show event, which the rewarded video adapter above
            // does not override.
            @Override
            public final void onAdShow(final ATAdInfo atAdInfo) {
                CallbackDispatcher.getInstance().post(new Runnable() {
                    @Override
                    public final void run() {
                        if (listener != null) {
                            listener.onInterstitialAdShow(placementId, atAdInfo, extraInfo);
                        }
                    }
                });
            }

            @Override
            public final void onAdClick(final ATAdInfo atAdInfo) {
                CallbackDispatcher.getInstance().post(new Runnable() {
                    @Override
                    public final void run() {
                        if (listener != null) {
                            listener.onInterstitialAdClicked(placementId, atAdInfo, extraInfo);
                        }
                    }
                });
            }

            @Override
            public final void onAdClose(final ATAdInfo atAdInfo) {
                CallbackDispatcher.getInstance().post(new Runnable() {
                    @Override
                    public final void run() {
                        if (listener != null) {
                            listener.onInterstitialAdClose(placementId, atAdInfo, extraInfo);
                        }
                    }
                });
            }

            @Override
            public final void onAdVideoStart(final ATAdInfo atAdInfo) {
                CallbackDispatcher.getInstance().post(new Runnable() {
                    @Override
                    public final void run() {
                        if (listener != null) {
                            listener.onInterstitialAdVideoStart(placementId, atAdInfo, extraInfo);
                        }
                    }
                });
            }

            @Override
            public final void onAdVideoEnd(final ATAdInfo atAdInfo) {
                CallbackDispatcher.getInstance().post(new Runnable() {
                    @Override
                    public final void run() {
                        if (listener != null) {
                            listener.onInterstitialAdVideoEnd(placementId, atAdInfo, extraInfo);
                        }
                    }
                });
            }

            @Override
            public final void onAdVideoPlayFail(final AdError adError, final ATAdInfo atAdInfo) {
                CallbackDispatcher.getInstance().post(new Runnable() {
                    @Override
                    public final void run() {
                        if (listener != null) {
                            listener.onInterstitialAdVideoError(placementId, adError, extraInfo);
                        }
                    }
                });
            }
        }));
    }

    @Override
    public final void showSplash(final Activity activity, final String placementId, final ViewGroup container, final APSplashEventListener listener) {
        // Every early return in this method only logs. The splash listener is not called on a
        // check error, a null activity, a null container, an unknown placement or an empty cache.
        LogUtil.logEvent(placementId, "4", Const.TrackKey.SHOW, Const.TrackKey.START, "");
        if (CommonUtil.getCheckError(placementId) != null) {
            return;
        }
        if (activity == null) {
            Log.e("PUBLISH_SDK", "showSplash, activity = null");
            return;
        }
        if (container == null) {
            Log.e("PUBLISH_SDK", "showSplash, container = null");
            return;
        }
        // check placement
        if (isPlacementInvalid(placementId)) {
            Log.e("PUBLISH_SDK", "showSplash, invalid placementId: " + placementId);
            return;
        }

        // Same eCPM choice between the format pool and the placement handler as the other show
        // methods.
        final AdHandler adHandler = selectHigherEcpmAd(placementId, "4");
        if (adHandler == null) {
            Log.e("PUBLISH_SDK", "showSplash, no cache");
            return;
        }
        final APExtraInfo extraInfo = ExtraInfoUtil.buildExtraInfo(adHandler);

        // Only splash passes a container to the handler; the other show methods pass null in that
        // position.
        adHandler.internalShow(placementId, activity, container, new AdEventListenerWrapper(placementId, adHandler, new AdEventAdapter() {
            @Override
            public final void onAdShow(final ATAdInfo atAdInfo) {
                CallbackDispatcher.getInstance().post(new Runnable() {
                    @Override
                    public final void run() {
                        if (listener != null) {
                            listener.onAdShow(placementId, atAdInfo, extraInfo);
                        }
                    }
                });
            }

            @Override
            public final void onAdClick(final ATAdInfo atAdInfo) {
                CallbackDispatcher.getInstance().post(new Runnable() {
                    @Override
                    public final void run() {
                        if (listener != null) {
                            listener.onAdClick(placementId, atAdInfo, extraInfo);
                        }
                    }
                });
            }

            @Override
            public final void onAdClose(final ATAdInfo atAdInfo) {
                CallbackDispatcher.getInstance().post(new Runnable() {
                    @Override
                    public final void run() {
                        if (listener != null) {
                            listener.onAdDismiss(placementId, atAdInfo, extraInfo);
                        }
                    }
                });
            }
        }));
    }

    @Override
    public final APNativeAd getNativeAd(String placementId) {
        // Every failure returns null. Only the last failure and the no-cache case are logged with
        // the placement id.
        if (CommonUtil.getCheckError(placementId) != null) {
            return null;
        }
        if (isPlacementInvalid(placementId)) {
            Log.e("PUBLISH_SDK", "getNativeAd, invalid placementId: " + placementId);
            return null;
        }

        // The native ad comes from whichever pool has the higher top eCPM.
        final AdHandler adHandler = selectHigherEcpmAd(placementId, "0");
        if (adHandler == null) {
            Log.e("PUBLISH_SDK", "getNativeAd, no cache: " + placementId);
            return null;
        }
        // The result wraps both the chosen handler and the native handler it returns, and is null
        // when the handler has no native ad.
        APCustomNativeHandler customNativeHandler = adHandler.getNativeAd();
        if (customNativeHandler != null) {
            return new APNativeAd(placementId, adHandler, customNativeHandler);
        }
        Log.e("PUBLISH_SDK", "getNativeAd, no cache: " + placementId);
        return null;
    }

    @Override
    public final void setPlacementAdSourceStatusListener(String apPlacementId, APAdSourceStatusListener listener) {
        // Empty ids are ignored. A null listener removes any stored listener for the id; otherwise
        // the new listener replaces the old one.
        if (TextUtils.isEmpty(apPlacementId)) {
            return;
        }
        if (listener == null) {
            placementStatusListeners.remove(apPlacementId);
        } else {
            placementStatusListeners.put(apPlacementId, listener);
        }
    }

    @Override
    public final void setUnitAdSourceStatusListener(String apAdUnitId, APAdSourceStatusListener listener) {
        // A null listener removes the entry; otherwise the listener replaces any earlier one under
        // this key. getStatusListener reads this map with a unit's format as the key.
        if (listener == null) {
            unitStatusListeners.remove(apAdUnitId);
        } else {
            unitStatusListeners.put(apAdUnitId, listener);
        }
    }

    @Override
    public final APAdCacheInfo checkValidAdCaches(String apPlacementId, String format) {
        if (CommonUtil.getCheckError(apPlacementId) != null) {
            return null;
        }
        if (isPlacementInvalid(apPlacementId)) {
            Log.e("PUBLISH_SDK", "CheckValidAdCaches, invalid placementId: " + apPlacementId);
            return null;
        }

        // Both pools are queried on their own. Unlike isAdReady, the placement handler is asked
        // even when the format handler already has caches.
        AdHandler formatAd = getFormatAd(format);
        List<ATAdInfo> formatCaches = null;
        if (formatAd != null) {
            formatCaches = formatAd.internalCheckValidAdCaches(apPlacementId);
        }

        AdHandler placementAd = getPlacementAd(apPlacementId);
        List<ATAdInfo> placementCaches = null;
        if (placementAd != null) {
            placementCaches = placementAd.internalCheckValidAdCaches(apPlacementId);
        }

        // Returns null only when both lookups gave null. An empty list from either one still
        // produces an APAdCacheInfo.
        if (formatCaches != null || placementCaches != null) {
            return APAdCacheInfo.create(formatCaches, placementCaches);
        }
        return null;
    }


    private AdHandler getPlacementAd(String apPlacementId) {

        // Null or empty ids give null without touching the map.
        if (TextUtils.isEmpty(apPlacementId)) {
            return null;
        }

        return placementAdMap.get(apPlacementId);
    }

    final AdHandler getFormatAd(String format) {
        return formatAdMap.get(format);
    }

    private AdHandler getReadyFormatAd(String adFormat) {
        AdHandler formatAd = getFormatAd(adFormat);
        // Readiness is asked with an empty placement id, not a real one.
        if (formatAd != null && formatAd.internalIsAdReady("")) {
            return formatAd;
        }
        return null;
    }

    public final AdHandler refreshOrCreatePlacementAd(String apPlacementId, APAdUnitInfo unitInfo) {
        // The stored handler is kept and refreshed only while it points to the same third-party
        // placement id as the new unit info. Otherwise a new handler replaces it. If
        // createAdHandler gives null for an unknown format, the old entry stays and null is
        // returned.
        AdHandler placementAd = placementAdMap.get(apPlacementId);
        if (placementAd != null && TextUtils.equals(placementAd.getTpPlacementId(), unitInfo.tpPlacementId)) {
            placementAd.refreshAPAdUnitInfo(unitInfo);
        } else {
            placementAd = createAdHandler(unitInfo);
            if (placementAd != null) {
                placementAdMap.put(apPlacementId, placementAd);
            }
        }
        return placementAd;
    }

    public final AdHandler getOrCreateFormatAd(APAdUnitInfo unitInfo) {
        // The pool key is the format as a string, so format 3 becomes "3". The reuse rule matches
        // refreshOrCreatePlacementAd: keep and refresh on a matching tpPlacementId, otherwise
        // replace.
        String adFormat = String.valueOf(unitInfo.format);
        AdHandler formatAd = formatAdMap.get(adFormat);
        if (formatAd != null && TextUtils.equals(formatAd.getTpPlacementId(), unitInfo.tpPlacementId)) {
            formatAd.refreshAPAdUnitInfo(unitInfo);
        } else {
            formatAd = createAdHandler(unitInfo);
            if (formatAd != null) {
                formatAdMap.put(adFormat, formatAd);
            }
        }

        return formatAd;
    }

    /**
     * Maps the unit format to a handler: "0" native, "1" rewarded video, "2" banner, "3"
     * interstitial, "4" splash. Any other format gives null, which the callers above return
     * without storing it.
     */
    public static AdHandler createAdHandler(APAdUnitInfo unitInfo) {
        AdHandler handler = null;
        String format = String.valueOf(unitInfo.format);
        switch (format) {
            case "0":
                handler = new APNativeAdHandler(unitInfo, "0");
                break;
            case "1":
                handler = new APRewardedVideoAdHandler(unitInfo, "1");
                break;
            case "2":
                handler = new APBannerAdHandler(unitInfo, "2");
                break;
            case "3":
                handler = new APInterstitialAdHandler(unitInfo, "3");
                break;
            case "4":
                handler = new APSplashAdHandler(unitInfo, "4");
                break;

        }
        return handler;
    }

    public final void loadAd(Context context, String format, String apPlacementId, APAdLoadListener listener) {
        // Accepts any format code. The typed load methods above call it with fixed codes.
        validateAndLoad(context, format, apPlacementId, listener);
    }

    private void validateAndLoad(final Context context, final String format, final String apPlacementId, final APAdLoadListener listener) {
        // The load start is logged before any check.
        LogUtil.logEvent(apPlacementId, format, Const.TrackKey.LOAD, Const.TrackKey.START, "");
        final String appId = SdkConfig.getInstance().getAppId();
        final String appKey = SdkConfig.getInstance().getAppKey();

        // These argument checks call the listener directly on the calling thread. Failures inside
        // the strategy callback instead go through notifyLoadFail and CallbackDispatcher.
        if (TextUtils.isEmpty(appId)) {
            LogUtil.logError("app id is empty");
            if (listener != null) {
                listener.onAdLoadFail(apPlacementId, ErrorCode.getErrorCode("10003", "", "Please init AP SDK First."));
            }
            return;
        }

        if (TextUtils.isEmpty(appKey)) {
            LogUtil.logError("app key is empty");
            if (listener != null) {
                listener.onAdLoadFail(apPlacementId, ErrorCode.getErrorCode("10001", "", "Please init AP SDK First."));
            }
            return;
        }

        if (context == null) {
            LogUtil.logError("context is null");
            if (listener != null) {
                listener.onAdLoadFail(apPlacementId, ErrorCode.getErrorCode("9999", "", "Params error: context is null"));
            }
            return;
        }

        if (TextUtils.isEmpty(apPlacementId)) {
            LogUtil.logError("placementId is null");
            if (listener != null) {
                listener.onAdLoadFail(apPlacementId, ErrorCode.getErrorCode("9999", "", "PlacementId is empty"));
            }
            return;
        }

        // StrategyManager is obtained with the application context, and the result of the strategy
        // load arrives in one of the two callbacks below.
        StrategyManager.getInstance(context.getApplicationContext()).loadStrategy(false, appId, appKey, new StrategyManager.StrategyListener() {

            @Override
            public final void onSuccess(final AppStrategy strategy) {
                // A strategy with neither ad units nor placements fails every load, whatever the
                // placement id.
                if (strategy.getAdUnits().size() == 0 && strategy.getPlacements().size() == 0) {
                    notifyLoadFail(apPlacementId, ErrorCode.getErrorCode("4004", "", "The app strategy does not contain any ad placements, please check the configuration in TopOn"), listener);
                    return;
                }
                Map<String, APAdUnitInfo> placementStrategyMap = strategy.getPlacementUnitMap();
                // containsKey and the null check below give different messages: a missing key
                // versus a key present with a null value.
                if (!placementStrategyMap.containsKey(apPlacementId)) {
                    // 给出错误提示
                    notifyLoadFail(apPlacementId, ErrorCode.getErrorCode("9999", "", "Config error, invalid placementId: " + apPlacementId), listener);
                    return;
                }

                final APAdUnitInfo placementStrategy = placementStrategyMap.get(apPlacementId);
                if (placementStrategy == null) {
                    // 给出错误提示
                    notifyLoadFail(apPlacementId, ErrorCode.getErrorCode("9999", "", "Config error, please check placementId: " + apPlacementId), listener);
                    return;
                }

                // 判断Format是否一致
                String placementFormat = String.valueOf(placementStrategy.format);
                // Example: loadBanner passes "2". If the strategy gives this placement format 1,
                // the strings differ and the load fails with both format names.
                if (!TextUtils.equals(placementFormat, format)) {
                    String errorMsg = "Format corresponding to API: " + CommonUtil.getFormatName(format) + ", Format corresponding to placement strategy: " + CommonUtil.getFormatName(placementFormat);
                    AdError adError = ErrorCode.getErrorCode("3003", "", errorMsg);
                    // 给出错误提示
                    notifyLoadFail(apPlacementId, adError, listener);
                    return;
                }

                // Creates or refreshes the placement handler, then loads with loadType 2. That is
                // the only load type that checks the format pool in postLoad.
                AdHandler adHandler = refreshOrCreatePlacementAd(apPlacementId, placementStrategy);

                postLoad(context, 2, apPlacementId, adHandler, listener);
            }

            @Override
            public final void onFail(String errorMessage) {
                // A strategy failure is reported with the strategy's message appended.
                AdError adError = ErrorCode.getErrorCode("3001", "", "get strategy error: " + errorMessage);
                notifyLoadFail(apPlacementId, adError, listener);
            }
        });
    }

    public final void postLoad(final Context context, final int loadType, final String placementId, final AdHandler adHandler, final APAdLoadListener listener) {
        // The whole load runs as a TaskManager task. Any Throwable inside it becomes a load
        // failure for the caller's original listener.
        TaskManager.getInstance().runTask(new Runnable() {
            @Override
            public void run() {
                try {
                    LogUtil.logHandlerEvent(placementId, adHandler, Const.TrackKey.LOAD, Const.TrackKey.START, "");
                    final String tpPlacementId = adHandler.getTpPlacementId();

                    // A handler bound to an empty tpPlacementId fails before any tracking info is
                    // created or any load starts.
                    if (TextUtils.isEmpty(tpPlacementId)) {
                        // 给出错误提示
                        notifyLoadFail(placementId, ErrorCode.getErrorCode("9999", "", "Config error, bind empty tpPlacementId, invalid placementId: " + placementId), listener);
                        return;
                    }

                    APAdLoadListener resultListener = listener;

                    // Local extras are read once, before the load, and handed to internalLoad.
                    // getAdUnitParams decides which source they come from.
                    Map<String, Object> localMap = getAdUnitParams(placementId, adHandler);

                    // A one-element array, so the anonymous callback below can read a flag this
                    // method changes; Java lets inner classes capture only effectively final
                    // locals. It stays true only for a fresh load that did not hit the format
                    // pool, so onLoaded reports a result only then.
                    final boolean[] reportLoad = {true};
                    // When the handler is already loading, its existing tracking info is kept and
                    // only a loading event is tracked under the current request id. internalLoad
                    // is still called below.
                    if (adHandler.isAdLoading()) {
                        LogUtil.logError("Placement is loading, apPlacementId: " + placementId + ", tpPlacementId: " + tpPlacementId);
                        reportLoad[0] = false;
                        AdTrackingInfo adTrackingInfo = adHandler.getAdTrackingInfo();
                        if (adTrackingInfo != null) {
                            AdTracker.trackLoading(placementId, tpPlacementId, adTrackingInfo.getRequestId());
                        }
                    } else {
                        // new tracking info with an id built from device info, time and a random number
                        String sessionId = SdkConfig.getInstance().getSessionId();
                        // The id hashes device info, system info, session id, current time in
                        // milliseconds and a random value from 0 to 9999. Two requests in the same
                        // millisecond on one device therefore still usually get different ids.
                        String requestId = HashUtil.hash(new StringBuffer()
                                .append(DeviceUtil.getDeviceInfo(context)).append("&")
                                .append(DeviceUtil.getSystemInfo()).append("&").append(sessionId).append("&")
                                .append(System.currentTimeMillis()).append("&").append(new Random().nextInt(10000)).toString());
                        AdTrackingInfo adTrackingInfo = new AdTrackingInfo();
                        adTrackingInfo.setRequestId(requestId);
                        adTrackingInfo.setLoadType(loadType);
                        adHandler.setTrackingInfo(adTrackingInfo);
                        // Set after the info is attached to the handler. updateTrackingTime later
                        // measures the spend time from this start time.
                        adTrackingInfo.setStartTime(System.currentTimeMillis());
                    }

                    // Only loadType 2 looks in the format pool, and the format is taken from this
                    // handler.
                    if (loadType == 2) {
                        // check the format pool first
                        AdHandler formatAd = getFormatAd(adHandler.getFormat());
                        // A ready format pool handler answers at once. Success goes to the
                        // original listener with the format handler, a result with status 1 is
                        // tracked, and reportLoad is cleared. The placement handler still loads
                        // below to fill its own cache.
                        if (formatAd != null && formatAd.internalIsAdReady(placementId)) {
                            // ready
                            LogUtil.logInfo("ad cache from the high price pool, apPlacementId: " + placementId);
                            // Setting this to null is what silences the later load callbacks for
                            // this request. finalResultListener is captured from it, so it must be
                            // set before that copy is taken below.
                            resultListener = null;
                            // The spend time here covers only the gap since this load's start, or
                            // since the earlier start when the handler was already loading.
                            updateTrackingTime(adHandler.getAdTrackingInfo());
                            reportAdEvent(placementId, tpPlacementId, adHandler, 1);
                            reportLoad[0] = false;
                            notifyLoadSuccess(loadType, placementId, false, formatAd, listener);
                        }
                    }

                    // Copied after the pool check, so it is null after a pool hit and the caller's
                    // listener otherwise.
                    final APAdLoadListener finalResultListener = resultListener;

                    // The handler's status listener is replaced on each load. Each event finds its
                    // app listener through getStatusListener when the event happens, so a listener
                    // set after the load starts still gets later events.
                    adHandler.setAdSourceStatusListener(new APAdSourceStatusListener() {
                        @Override
                        public void onAdSourceBiddingAttempt(ATAdInfo atAdInfo) {
                            notifyBiddingAttempt(placementId, adHandler, atAdInfo);
                        }

                        @Override
                        public void onAdSourceBiddingFilled(ATAdInfo atAdInfo) {
                            notifyBiddingFilled(placementId, adHandler, atAdInfo);
                        }

                        @Override
                        public void onAdSourceBiddingFail(ATAdInfo atAdInfo, AdError adError) {
                            notifyBiddingFail(placementId, adHandler, atAdInfo, adError);

                        }

                        @Override
                        public void onAdSourceAttempt(ATAdInfo atAdInfo) {
                            notifySourceAttempt(placementId, adHandler, atAdInfo);
                        }

                        @Override
                        public void onAdSourceLoadFilled(ATAdInfo atAdInfo) {
                            notifySourceLoadFilled(placementId, adHandler, atAdInfo);
                        }

                        @Override
                        public void onAdSourceLoadFail(ATAdInfo atAdInfo, AdError adError) {
                            notifySourceLoadFail(placementId, adHandler, atAdInfo, adError);
                        }

                    });

                    adHandler.internalLoad(context, placementId, localMap, new AdLoadCallback() {

                        // Set by onLoadTimeout and read by onLoaded, so a load that finishes after
                        // its timeout reports timedOut true to a splash listener.
                        boolean timedOut = false;

                        @Override
                        public final void onLoaded() {
                            // The spend time is measured up to this callback, and later reported
                            // only when reportLoad is still true.
                            updateTrackingTime(adHandler.getAdTrackingInfo());
                            if (reportLoad[0]) {
                                // The tracked status here is the unit's providerType, while a
                                // format pool hit tracks status 1.
                                reportAdEvent(placementId, tpPlacementId, adHandler, adHandler.getApAdUnitInfo().providerType);
                            }
                            LogUtil.logHandlerEvent(placementId, adHandler, Const.TrackKey.LOAD_RESULT, Const.TrackKey.SUCCESS, "");
                            // Success goes to finalResultListener with this handler. After a pool
                            // hit that listener is null, so nothing is posted.
                            notifyLoadSuccess(loadType, placementId, timedOut, adHandler, finalResultListener);
                        }

                        @Override
                        public final void onLoadFailed(AdError adError) {
                            LogUtil.logHandlerEvent(placementId, adHandler, Const.TrackKey.LOAD_RESULT, Const.TrackKey.FAIL, adError.getFullErrorInfo());
                            // After a format pool hit, finalResultListener is null, so a later
                            // failure of the placement load is not reported to the app.
                            notifyLoadFail(placementId, adError, finalResultListener);
                        }

                        // Only splash loads forward the timeout, and only when the caller's
                        // listener is an APSplashAdLoadListener. Other formats ignore it here and
                        // wait for the final loaded or failed callback. This uses the original
                        // listener, not finalResultListener, so a splash timeout is still
                        // delivered after a format pool hit.
                        @Override
                        public final void onLoadTimeout() {
                            timedOut = true;
                            CallbackDispatcher.getInstance().post(new Runnable() {
                                @Override
                                public final void run() {
                                    // The format test runs inside the posted task, when the
                                    // dispatcher runs it, not when the timeout fires.
                                    if (TextUtils.equals("4", adHandler.getFormat())) {
                                        if (listener instanceof APSplashAdLoadListener) {
                                            ((APSplashAdLoadListener) listener).onAdLoadTimeout(placementId);
                                        }
                                    }
                                }
                            });
                        }

                    });
                } catch (Throwable e) {
                    // This uses the original listener rather than finalResultListener, so an
                    // exception after a pool hit can post a failure after the success already
                    // posted.
                    notifyLoadFail(placementId, ErrorCode.getErrorCode("9999", "", "error: " + e.getMessage()), listener);
                }
            }
        });

    }


    private void notifyBiddingAttempt(final String placementId, final AdHandler adHandler, final ATAdInfo atAdInfo) {
        // Each notify method looks up the listener when the event arrives and posts nothing when
        // there is none. The listener itself is called from the posted task, like the load and
        // show callbacks.
        final APAdSourceStatusListener statusListener = getStatusListener(placementId, adHandler);
        if (statusListener == null) {
            return;
        }
        CallbackDispatcher.getInstance().post(new Runnable() {
            @Override
            public void run() {
                statusListener.onAdSourceBiddingAttempt(atAdInfo);
            }
        });
    }

    private void notifyBiddingFilled(final String placementId, final AdHandler adHandler, final ATAdInfo atAdInfo) {
        // Same pattern: the lookup happens at event time, and the call goes to the dispatcher.
        final APAdSourceStatusListener statusListener = getStatusListener(placementId, adHandler);
        if (statusListener == null) {
            return;
        }
        CallbackDispatcher.getInstance().post(new Runnable() {
            @Override
            public void run() {
                statusListener.onAdSourceBiddingFilled(atAdInfo);
            }
        });
    }

    private void notifyBiddingFail(final String placementId, final AdHandler adHandler, final ATAdInfo atAdInfo, final AdError adError) {
        // Same pattern, with the error forwarded unchanged.
        final APAdSourceStatusListener statusListener = getStatusListener(placementId, adHandler);
        if (statusListener == null) {
            return;
        }
        CallbackDispatcher.getInstance().post(new Runnable() {
            @Override
            public void run() {
                statusListener.onAdSourceBiddingFail(atAdInfo, adError);
            }
        });
    }

    private void notifySourceAttempt(final String placementId, final AdHandler adHandler, final ATAdInfo atAdInfo) {
        // Same pattern, for a plain, non-bidding source attempt.
        final APAdSourceStatusListener statusListener = getStatusListener(placementId, adHandler);
        if (statusListener == null) {
            return;
        }
        CallbackDispatcher.getInstance().post(new Runnable() {
            @Override
            public void run() {
                statusListener.onAdSourceAttempt(atAdInfo);
            }
        });
    }

    private void notifySourceLoadFilled(final String placementId, final AdHandler adHandler, final ATAdInfo atAdInfo) {
        // Same pattern, for a filled plain source load.
        final APAdSourceStatusListener statusListener = getStatusListener(placementId, adHandler);
        if (statusListener == null) {
            return;
        }
        CallbackDispatcher.getInstance().post(new Runnable() {
            @Override
            public void run() {
                statusListener.onAdSourceLoadFilled(atAdInfo);
            }
        });
    }

    private void notifySourceLoadFail(final String placementId, final AdHandler adHandler, final ATAdInfo atAdInfo, final AdError adError) {
        // Same pattern, with the source load error forwarded unchanged.
        final APAdSourceStatusListener statusListener = getStatusListener(placementId, adHandler);
        if (statusListener == null) {
            return;
        }
        CallbackDispatcher.getInstance().post(new Runnable() {
            @Override
            public void run() {
                statusListener.onAdSourceLoadFail(atAdInfo, adError);
            }
        });
    }

    private APAdSourceStatusListener getStatusListener(String placementId, AdHandler adHandler) {
        APAdSourceStatusListener statusListener = null;
        // A handler without unit info has no status listener, so every status event for it is
        // dropped.
        APAdUnitInfo unitInfo = adHandler.getApAdUnitInfo();
        if (unitInfo == null) {
            return null;
        }

        int adProvideType = unitInfo.providerType;
        // Example: a unit with providerType 1 and format 0 reads unitStatusListeners under "0".
        // providerType 2 reads placementStatusListeners under the AP placement id. Any other type
        // gives null.
        switch (adProvideType) {
            case 1:
                statusListener = unitStatusListeners.get(String.valueOf(unitInfo.format));
                break;
            case 2:
                statusListener = placementStatusListeners.get(placementId);
                break;
        }
        return statusListener;
    }


    private static void reportAdEvent(String apPlacementId, String tpPlacementId, AdHandler adHandler, int status) {
        // Reads the request id, load type and spend time from the handler's tracking info.
        // updateTrackingTime must run first for the spend time to be current, and both success
        // paths in postLoad call it first.
        AdTrackingInfo trackingInfo = adHandler.getAdTrackingInfo();
        AdTracker.trackLoadResult(tpPlacementId, apPlacementId, trackingInfo.getRequestId(), trackingInfo.getLoadType(), status, trackingInfo.getSpendTime());
    }

    private static AdTrackingInfo updateTrackingTime(AdTrackingInfo trackingInfo) {
        final long currentTime = System.currentTimeMillis();
        // Example: a start of 1000 and a current time of 1450 give a spendTime of 450 ms, and the
        // end time becomes 1450.
        final long spendTime = currentTime - trackingInfo.getStartTime();
        trackingInfo.setEndTime(currentTime);
        trackingInfo.setSpendTime(spendTime);
        return trackingInfo;
    }

    private void notifyLoadSuccess(final int loadType, final String apPlacementId, final boolean timedOut, final AdHandler adHandler, final APAdLoadListener listener) {
        // A null listener, as after a format pool hit, posts nothing. The extra info is built on
        // the calling thread before the post.
        if (listener == null) {
            return;
        }

        final APExtraInfo info = ExtraInfoUtil.buildExtraInfo(adHandler);
        CallbackDispatcher.getInstance().post(new Runnable() {
            @Override
            public void run() {
                // A splash listener also gets the timedOut flag; every load type reaches its
                // listener.
                if (listener instanceof APSplashAdLoadListener) {
                    ((APSplashAdLoadListener) listener).onAdLoadSuccess(apPlacementId, timedOut, info);
                } else {
                    listener.onAdLoadSuccess(apPlacementId, info);
                }
            }
        });
    }

    private void notifyLoadFail(final String apPlacementId, final AdError adError, final APAdLoadListener listener) {
        // A null listener posts nothing. Otherwise the failure is delivered as a task posted
        // through CallbackDispatcher.
        if (listener == null) {
            return;
        }
        CallbackDispatcher.getInstance().post(new Runnable() {
            @Override
            public void run() {
                listener.onAdLoadFail(apPlacementId, adError);
            }
        });
    }


    public final Map<String, AdHandler> getFormatAdMap() {
        // Returns the pool itself, so a caller's changes act directly on the handlers the manager
        // uses.
        return formatAdMap;
    }

    /**
     * Compares the top ad eCPM of the format pool handler with that of the placement handler. A
     * missing handler, a null status or a null top ad counts as 0.
     */
    public final AdHandler selectHigherEcpmAd(String apPlacementId, String format) {
        AdHandler formatAdHandler = formatAdMap.get(format);
        AdHandler placementAdHandler = getPlacementAd(apPlacementId);

        double formatEcpm = 0;
        if (formatAdHandler != null) {
            ATAdStatusInfo formatStatusInfo = formatAdHandler.internalCheckAdStatus(apPlacementId);
            if (formatStatusInfo != null && formatStatusInfo.getATTopAdInfo() != null) {
                formatEcpm = formatStatusInfo.getATTopAdInfo().getEcpm();
            }
        }

        double placementEcpm = 0;
        if (placementAdHandler != null) {
            ATAdStatusInfo placementStatusInfo = placementAdHandler.internalCheckAdStatus(apPlacementId);
            if (placementStatusInfo != null && placementStatusInfo.getATTopAdInfo() != null) {
                placementEcpm = placementStatusInfo.getATTopAdInfo().getEcpm();
            }
        }

        // Example: 0 and 0 give null, which the show methods and getNativeAd treat as no cache. 0
        // and 1.8 pick the placement handler.
        if (formatEcpm == 0 && placementEcpm == 0) {
            return null;
        }
        // With >=, a tie goes to the format handler. For example, 2.5 against 1.8, or 1.8 against
        // 1.8, picks the format handler.
        return formatEcpm >= placementEcpm ? formatAdHandler : placementAdHandler;
    }

    private static Map<String, Object> getAdUnitParams(String apPlacementId, AdHandler adHandler) {
        // A new map on each call, filled with putAll. The map itself is new, but its values are
        // the same objects SdkConfig returned.
        Map<String, Object> localMap = new HashMap<>(5);
        int adProvideType = adHandler.getApAdUnitInfo().providerType;
        // providerType 2 takes extras set for this AP placement id, and 1 takes extras set for the
        // handler's format. Any other type loads with an empty map.
        switch (adProvideType) {
            case 2:
                Map<String, Object> finalPlacementMap = SdkConfig.getInstance().getPlacementLocalExtra(apPlacementId);
                if (finalPlacementMap != null) {
                    localMap.putAll(finalPlacementMap);
                }
                break;
            case 1:
                // 刺入Format信息
                Map<String, Object> finalUnitMap = SdkConfig.getInstance().getFormatLocalExtra(adHandler.getFormat());
                if (finalUnitMap != null) {
                    localMap.putAll(finalUnitMap);
                }
                break;
        }
        return localMap;
    }

    public final void cachePlacementAd(String apPlacementId, AdHandler adHandler) {
        // Adds only when no handler is stored yet. Unlike refreshOrCreatePlacementAd, it never
        // replaces one.
        if (!placementAdMap.containsKey(apPlacementId)) {
            placementAdMap.put(apPlacementId, adHandler);
        }
    }

    private static boolean isPlacementInvalid(String apPlacementId) {
        // Uses the strategy StrategyManager returns for the configured app id. When it returns
        // none, every placement counts as invalid, so ready checks give false and the show methods
        // stop early.
        AppStrategy strategy = StrategyManager.getInstance(SdkConfig.getInstance().getContext()).getStrategy(SdkConfig.getInstance().getAppId());
        if (strategy != null) {
            return !strategy.containsPlacement(apPlacementId);
        }
        return true;
    }
}
