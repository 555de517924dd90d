package com.anythink.publish.splash.api;

import com.anythink.publish.core.api.APAdLoadListener;
import com.anythink.publish.core.api.APExtraInfo;

/** A splash load's result: the success says whether it came after the load timeout. */
public interface APSplashAdLoadListener extends APAdLoadListener {
    void onAdLoadSuccess(String placementId, boolean isTimeout, APExtraInfo extraInfo);

    void onAdLoadTimeout(String placementId);

    /**
     * A plain success, as the base listener reports it, counts as not timed out.
     */
    @Override
    default void onAdLoadSuccess(String placementId, APExtraInfo extraInfo) {
        onAdLoadSuccess(placementId, false, extraInfo);
    }
}
