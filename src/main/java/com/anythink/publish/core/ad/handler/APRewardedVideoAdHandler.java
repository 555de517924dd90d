package com.anythink.publish.core.ad.handler;

import com.anythink.publish.core.ad.AdHandler;
import com.anythink.publish.core.loader.entity.APAdUnitInfo;

/** A rewarded video unit: the network plays the video and grants the reward. */
public class APRewardedVideoAdHandler extends AdHandler {
    /**
     * Adds nothing to AdHandler; load, show and status come from the base class.
     */
    public APRewardedVideoAdHandler(APAdUnitInfo apAdUnitInfo, String format) {
        super(apAdUnitInfo, format);
    }
}
