package com.anythink.publish.nativead.api;

import android.view.View;

import com.anythink.core.api.ATAdInfo;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeMaterial;
import com.anythink.nativead.api.ATNativePrepareInfo;
import com.anythink.publish.core.ad.AdEventAdapter;
import com.anythink.publish.core.ad.AdEventListenerWrapper;
import com.anythink.publish.core.ad.AdHandler;
import com.anythink.publish.core.ad.handler.APCustomNativeHandler;
import com.anythink.publish.core.api.APExtraInfo;
import com.anythink.publish.core.loader.utils.ExtraInfoUtil;

/** A native ad taken from a placement's cache: bind it into a view to show it. */
public class APNativeAd {
    private final String placementId;
    private final AdHandler adHandler;
    private final APCustomNativeHandler nativeHandler;
    private APNativeEventListener listener;

    public APNativeAd(String placementId, AdHandler adHandler, APCustomNativeHandler nativeHandler) {
        this.placementId = placementId;
        this.adHandler = adHandler;
        this.nativeHandler = nativeHandler;
    }

    public boolean isNativeExpress() {
        return nativeHandler.isNativeExpress();
    }

    public ATNativeMaterial getAdMaterial() {
        return nativeHandler.getAdMaterial();
    }

    public void setAdEventListener(APNativeEventListener listener) {
        this.listener = listener;
    }

    /** The events arrive on the main thread, all with one extra info. */
    public void bindAd(ATNativeAdView adView, View selfRenderView, ATNativePrepareInfo prepareInfo) {
        // Built once per bind, so every event of this binding reports the same spend time and
        // provider type.
        final APExtraInfo extraInfo = ExtraInfoUtil.buildExtraInfo(adHandler);
        nativeHandler.bindAd(adView, selfRenderView, prepareInfo, new AdEventListenerWrapper(placementId, adHandler, new AdEventAdapter() {
            @Override
            public void onAdShow(ATAdInfo adInfo) {
                // listener is read at each event, so setting or clearing it after bindAd still
                // takes effect.
                if (listener != null) {
                    listener.onAdImpressed(placementId, adInfo, extraInfo);
                }
            }

            @Override
            public void onAdClick(ATAdInfo adInfo) {
                if (listener != null) {
                    listener.onAdClicked(placementId, adInfo, extraInfo);
                }
            }

            @Override
            public void onAdClose(ATAdInfo adInfo) {
                if (listener != null) {
                    listener.onAdClose(placementId, adInfo, extraInfo);
                }
            }
        }));
    }

    public void destroy() {
        nativeHandler.destroy();
    }
}
