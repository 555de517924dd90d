package com.anythink.publish.core.api;

import android.content.Context;
import android.text.TextUtils;

import com.anythink.core.api.AdError;
import com.anythink.core.api.ATAdInfo;
import com.anythink.publish.core.ad.AdHandler;
import com.anythink.publish.core.common.CallbackDispatcher;
import com.anythink.publish.core.common.LogUtil;
import com.anythink.publish.core.loader.PublishAdManager;
import com.anythink.publish.core.loader.config.SdkConfig;
import com.anythink.publish.core.loader.entity.APAdUnitInfo;
import com.anythink.publish.core.strategy.AppStrategy;
import com.anythink.publish.core.strategy.StrategyManager;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The publish layer's setup. init() keeps the app's ids, fetches its strategy and preloads each
 * unit in it: the high-price pool of each format and the unit of each placement, reporting to the
 * preload listener.
 */
public final class APSDK {
    private static volatile APAdPreloadListener preloadListener;

    public static void init(Context context, String appId, String appKey) {
        // The ids are stored before the check, so empty ids still reach SdkConfig; after that
        // nothing is fetched and onFinished never comes.
        SdkConfig.getInstance().init(context, appId, appKey);
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
            LogUtil.logError("init: app id or app key is empty");
            return;
        }
        StrategyManager.getInstance(context).loadStrategy(true, appId, appKey, new StrategyManager.StrategyListener() {
            @Override
            public void onSuccess(AppStrategy strategy) {
                preload(strategy);
            }

            @Override
            public void onFail(String errorMessage) {
                LogUtil.logError("init: get strategy error: " + errorMessage);
                // A fresh counter of 1, so this single decrement reaches 0 and onFinished still
                // fires once, with no per-unit results.
                finishOne(new AtomicInteger(1));
            }
        });
    }

    private static void preload(AppStrategy strategy) {
        Context context = SdkConfig.getInstance().getContext();
        PublishAdManager manager = PublishAdManager.getInstance();
        // Starts at 1 as a guard, so loads that finish during the loops can't reach 0 before all
        // of them are started; the finishOne after the loops drops the guard. Example: 2 pool
        // units and 3 placements give 1 + 5 = 6, and the sixth decrement posts onFinished.
        AtomicInteger running = new AtomicInteger(1);
        for (APAdUnitInfo unit : strategy.getAdUnits()) {
            // Units with providerType 1 are preloaded as the format's high-price pool and reported
            // by unit id.
            if (unit.providerType == 1) {
                // Counted before postLoad, so a quick result can't be subtracted before it was
                // added.
                running.incrementAndGet();
                AdHandler handler = manager.getOrCreateFormatAd(unit);
                manager.postLoad(context, 1, unit.id, handler, preloadResult(handler, true, running));
            }
        }
        for (Map.Entry<String, APAdUnitInfo> placement : strategy.getPlacementUnitMap().entrySet()) {
            // A placement mapped to null gets no load and no count.
            if (placement.getValue() != null) {
                running.incrementAndGet();
                AdHandler handler = manager.refreshOrCreatePlacementAd(placement.getKey(), placement.getValue());
                manager.postLoad(context, 1, placement.getKey(), handler, preloadResult(handler, false, running));
            }
        }
        finishOne(running);
    }

    private static APAdLoadListener preloadResult(final AdHandler handler, final boolean highPrice, final AtomicInteger running) {
        return new APAdLoadListener() {
            @Override
            public void onAdLoadSuccess(String id, APExtraInfo extraInfo) {
                // Read once so that the whole callback sees one listener. With no listener,
                // results are dropped but the count still goes down.
                APAdPreloadListener listener = preloadListener;
                if (listener != null && highPrice) {
                    // The source id of the handler's current top ad, or "" if there is none.
                    ATAdInfo top = handler.internalCheckAdStatus(id).getATTopAdInfo();
                    listener.onHighPriceAdLoadSuccess(id, top == null ? "" : top.getAdsourceId(), extraInfo);
                } else if (listener != null) {
                    listener.onAdLoadSuccess(id, extraInfo);
                }
                finishOne(running);
            }

            @Override
            public void onAdLoadFail(String id, AdError adError) {
                APAdPreloadListener listener = preloadListener;
                if (listener != null && highPrice) {
                    listener.onHighPriceAdLoadFail(id, "", adError);
                } else if (listener != null) {
                    listener.onAdLoadFail(id, adError);
                }
                finishOne(running);
            }
        };
    }

    private static void finishOne(AtomicInteger running) {
        // Only the decrement that reaches exactly 0 posts onFinished, so it fires once per
        // counter.
        if (running.decrementAndGet() == 0) {
            CallbackDispatcher.getInstance().post(() -> {
                // The listener is read when the post runs, not when counting ended.
                APAdPreloadListener listener = preloadListener;
                if (listener != null) {
                    listener.onFinished();
                }
            });
        }
    }

    public static void setLogDebug(boolean debug) {
        LogUtil.setDebug(debug);
    }

    /**
     * Set it before init to see every result; results that come while it is null are dropped, not
     * queued.
     */
    public static void setPreloadListener(APAdPreloadListener listener) {
        preloadListener = listener;
    }

    /** Custom settings that go with every load. */
    public static void initCustomMap(Map<String, Object> customMap) {
        // In AdHandler.internalLoad these are applied before localExtra, which wins on a shared
        // key.
        SdkConfig.getInstance().setCustomMap(customMap);
    }

    /**
     * Format codes as in APAdManager: "0" native, "1" rewarded video, "3" interstitial, "4"
     * splash. Banner has no setter here.
     */
    public static void setLocalExtraForNative(Map<String, Object> localExtra) {
        SdkConfig.getInstance().setFormatLocalExtra("0", localExtra);
    }

    public static void setLocalExtraForRewardVideo(Map<String, Object> localExtra) {
        SdkConfig.getInstance().setFormatLocalExtra("1", localExtra);
    }

    public static void setLocalExtraForInterstitial(Map<String, Object> localExtra) {
        SdkConfig.getInstance().setFormatLocalExtra("3", localExtra);
    }

    public static void setLocalExtraForSplash(Map<String, Object> localExtra) {
        SdkConfig.getInstance().setFormatLocalExtra("4", localExtra);
    }

    public static void setLocalExtraForPlacementId(String placementId, Map<String, Object> localExtra) {
        SdkConfig.getInstance().setPlacementLocalExtra(placementId, localExtra);
    }
}
