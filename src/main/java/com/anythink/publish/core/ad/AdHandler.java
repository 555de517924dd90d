package com.anythink.publish.core.ad;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.anythink.core.api.ATAd;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;
import com.anythink.publish.core.ad.handler.APCustomNativeHandler;
import com.anythink.publish.core.api.APAdSourceStatusListener;
import com.anythink.publish.core.common.CallbackDispatcher;
import com.anythink.publish.core.loader.config.SdkConfig;
import com.anythink.publish.core.loader.entity.APAdUnitInfo;
import com.anythink.publish.core.loader.entity.AdTrackingInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One ad unit of the strategy over the network's ad object for its third-party placement. It
 * caches the filled ad until it is shown; a load started while one runs joins it.
 */
public abstract class AdHandler {
    /**
     * Milliseconds. A splash load not ended within 5000 ms gets onLoadTimeout.
     */
    private static final long SPLASH_LOAD_TIMEOUT = 5000;

    protected final ATAd ad;
    private final String format;
    private volatile APAdUnitInfo apAdUnitInfo;
    private volatile AdTrackingInfo trackingInfo;
    private volatile APAdSourceStatusListener sourceStatusListener;
    /**
     * Callbacks of the load in progress; non-empty means a load is running. Guarded by its own
     * lock.
     */
    private final List<AdLoadCallback> pendingCallbacks = new ArrayList<>();

    protected AdHandler(APAdUnitInfo apAdUnitInfo, String format) {
        this.apAdUnitInfo = apAdUnitInfo;
        this.format = format;
        // The ad stays bound to this first tpPlacementId; refreshAPAdUnitInfo swaps only the info.
        this.ad = new ATAd(apAdUnitInfo.tpPlacementId);
    }

    public boolean internalIsAdReady(String placementId) {
        return ad.checkAdStatus().getATTopAdInfo() != null;
    }

    public ATAdStatusInfo internalCheckAdStatus(String placementId) {
        return ad.checkAdStatus();
    }

    /**
     * Holds at most one entry, the top ad, and is empty when none is ready.
     */
    public List<ATAdInfo> internalCheckValidAdCaches(String placementId) {
        List<ATAdInfo> caches = new ArrayList<>();
        ATAdInfo top = ad.checkAdStatus().getATTopAdInfo();
        if (top != null) {
            caches.add(top);
        }
        return caches;
    }

    public void internalEntryAdScenario(String placementId, String scenarioId) {
        ad.entryAdScenario(scenarioId);
    }

    public void internalShow(String placementId, Activity activity, ViewGroup container, AdEventListenerWrapper listener) {
        ad.show(activity, container, listener);
    }

    /** Only the native handler gives one. */
    public APCustomNativeHandler getNativeAd() {
        return null;
    }

    /** A ready ad answers at once. A splash load reports a timeout when it takes too long. */
    public void internalLoad(Context context, String placementId, Map<String, Object> localExtra, final AdLoadCallback callback) {
        // A ready ad is answered through the dispatcher and no load starts; the callback is never
        // queued.
        if (internalIsAdReady(placementId)) {
            CallbackDispatcher.getInstance().post(callback::onLoaded);
            return;
        }
        // Format "4" is splash. The timer fires only if the callback is still pending after 5 s;
        // once a result has taken it, the timeout is skipped. The timer doesn't remove the
        // callback, so a late load result still reaches it after onLoadTimeout.
        if ("4".equals(format)) {
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                synchronized (pendingCallbacks) {
                    if (!pendingCallbacks.contains(callback)) {
                        return;
                    }
                }
                // Called on the main thread, outside the lock.
                callback.onLoadTimeout();
            }, SPLASH_LOAD_TIMEOUT);
        }
        // A second caller joins the running load: its callback waits for the same result, and only
        // the first caller goes on to start ad.load.
        synchronized (pendingCallbacks) {
            pendingCallbacks.add(callback);
            if (pendingCallbacks.size() > 1) {
                return;
            }
        }
        // The global custom map goes in first and localExtra on top, so localExtra wins a shared
        // key. Copying keeps the SDK map unchanged. localExtra must be non-null for putAll.
        Map<String, Object> extra = new HashMap<>(SdkConfig.getInstance().getCustomMap());
        extra.putAll(localExtra);
        // The source listener is read when the load starts; one set later applies from the next
        // load.
        ad.load(extra, sourceStatusListener, new ATAd.LoadListener() {
            @Override
            public void onAdLoaded() {
                // Every joined callback gets this one result, called directly on the thread the
                // network reports on.
                for (AdLoadCallback pending : takePendingCallbacks()) {
                    pending.onLoaded();
                }
            }

            @Override
            public void onAdLoadFail(AdError adError) {
                for (AdLoadCallback pending : takePendingCallbacks()) {
                    pending.onLoadFailed(adError);
                }
            }
        });
    }

    /**
     * Copies and clears under the lock, and the callbacks then run outside it, so a callback can
     * start a new load without waiting on this lock.
     */
    private List<AdLoadCallback> takePendingCallbacks() {
        synchronized (pendingCallbacks) {
            List<AdLoadCallback> callbacks = new ArrayList<>(pendingCallbacks);
            pendingCallbacks.clear();
            return callbacks;
        }
    }

    /**
     * True from the first queued callback until a load result empties the list.
     */
    public boolean isAdLoading() {
        synchronized (pendingCallbacks) {
            return !pendingCallbacks.isEmpty();
        }
    }

    public APAdUnitInfo getApAdUnitInfo() {
        return apAdUnitInfo;
    }

    /**
     * Only the unit info changes; the ATAd and any pending loads stay as they are.
     */
    public void refreshAPAdUnitInfo(APAdUnitInfo apAdUnitInfo) {
        this.apAdUnitInfo = apAdUnitInfo;
    }

    public String getTpPlacementId() {
        return apAdUnitInfo.tpPlacementId;
    }

    public String getFormat() {
        return format;
    }

    public AdTrackingInfo getAdTrackingInfo() {
        return trackingInfo;
    }

    public void setTrackingInfo(AdTrackingInfo trackingInfo) {
        this.trackingInfo = trackingInfo;
    }

    public void setAdSourceStatusListener(APAdSourceStatusListener listener) {
        this.sourceStatusListener = listener;
    }
}
