package com.anythink.publish.core.api;

import com.anythink.core.api.AdError;

/** The result of a load, on the main thread (input errors on the calling thread). */
public interface APAdLoadListener {
    /**
     * extraInfo carries the load time and the fill source code.
     */
    void onAdLoadSuccess(String placementId, APExtraInfo extraInfo);

    void onAdLoadFail(String placementId, AdError adError);
}
