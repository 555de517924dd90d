package com.anythink.publish.core.ad.handler;

import com.anythink.publish.core.ad.AdHandler;
import com.anythink.publish.core.loader.entity.APAdUnitInfo;

/** A native unit: its ready ad is handed out to be bound into the caller's view. */
public class APNativeAdHandler extends AdHandler {
    public APNativeAdHandler(APAdUnitInfo apAdUnitInfo, String format) {
        super(apAdUnitInfo, format);
    }

    @Override
    public APCustomNativeHandler getNativeAd() {
        // Builds a new wrapper on every call, each taking the current top ad's material; null when
        // no ad is ready.
        return internalIsAdReady("") ? new APCustomNativeHandler(ad) : null;
    }
}
