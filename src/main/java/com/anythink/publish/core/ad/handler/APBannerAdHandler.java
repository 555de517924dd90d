package com.anythink.publish.core.ad.handler;

import com.anythink.publish.core.ad.AdHandler;
import com.anythink.publish.core.loader.entity.APAdUnitInfo;

/** A banner unit. It only loads: the publish layer has no banner show. */
public class APBannerAdHandler extends AdHandler {
    /**
     * Adds nothing to AdHandler; loading and status come from the base class.
     */
    public APBannerAdHandler(APAdUnitInfo apAdUnitInfo, String format) {
        super(apAdUnitInfo, format);
    }
}
