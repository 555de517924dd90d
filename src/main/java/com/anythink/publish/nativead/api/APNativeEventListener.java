package com.anythink.publish.nativead.api;

import com.anythink.core.api.ATAdInfo;
import com.anythink.publish.core.api.APExtraInfo;

/** The events of a bound native ad. The video events are optional. */
public abstract class APNativeEventListener {
    public abstract void onAdImpressed(String placementId, ATAdInfo adInfo, APExtraInfo extraInfo);

    public abstract void onAdClicked(String placementId, ATAdInfo adInfo, APExtraInfo extraInfo);

    public abstract void onAdClose(String placementId, ATAdInfo adInfo, APExtraInfo extraInfo);

    /**
     * Empty defaults, so a subclass overrides only the video events it needs.
     */
    public void onAdVideoStart(String placementId) {
    }

    public void onAdVideoEnd(String placementId) {
    }

    public void onAdVideoProgress(String placementId, int progress) {
    }
}
