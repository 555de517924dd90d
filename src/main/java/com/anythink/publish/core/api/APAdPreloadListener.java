package com.anythink.publish.core.api;

import com.anythink.core.api.AdError;

/**
 * The results of the preload that APSDK.init starts: one per placement of the app strategy, one
 * per high-price pool unit (with the unit id and the filled ad source id), then onFinished.
 */
public interface APAdPreloadListener {
    void onAdLoadSuccess(String placementId, APExtraInfo extraInfo);

    void onAdLoadFail(String placementId, AdError adError);

    /**
     * adSourceId is the filled top ad's id, or "" when the handler has no top ad.
     */
    void onHighPriceAdLoadSuccess(String unitId, String adSourceId, APExtraInfo extraInfo);

    /**
     * APSDK always passes "" as adSourceId here.
     */
    void onHighPriceAdLoadFail(String unitId, String adSourceId, AdError adError);

    /**
     * Sent once through the dispatcher, after every started preload has reported.
     */
    void onFinished();
}
