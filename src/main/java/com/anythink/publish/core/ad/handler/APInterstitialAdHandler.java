package com.anythink.publish.core.ad.handler;

import com.anythink.publish.core.ad.AdHandler;
import com.anythink.publish.core.loader.entity.APAdUnitInfo;

/** An interstitial unit, shown over the activity. */
public class APInterstitialAdHandler extends AdHandler {
    /**
     * Adds nothing to AdHandler; load, show and status come from the base class.
     */
    public APInterstitialAdHandler(APAdUnitInfo apAdUnitInfo, String format) {
        super(apAdUnitInfo, format);
    }
}
