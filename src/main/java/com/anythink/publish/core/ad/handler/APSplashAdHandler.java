package com.anythink.publish.core.ad.handler;

import com.anythink.publish.core.ad.AdHandler;
import com.anythink.publish.core.loader.entity.APAdUnitInfo;

/** A splash unit, shown in the caller's container; its loads may time out. */
public class APSplashAdHandler extends AdHandler {
    /**
     * The 5 s load timeout comes from AdHandler and is keyed on format "4", not on this class.
     */
    public APSplashAdHandler(APAdUnitInfo apAdUnitInfo, String format) {
        super(apAdUnitInfo, format);
    }
}
