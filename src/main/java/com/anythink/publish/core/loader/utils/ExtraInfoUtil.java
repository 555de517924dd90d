package com.anythink.publish.core.loader.utils;

import com.anythink.publish.core.ad.AdHandler;
import com.anythink.publish.core.api.APExtraInfo;
import com.anythink.publish.core.loader.entity.APAdUnitInfo;
import com.anythink.publish.core.loader.entity.AdTrackingInfo;

public final class ExtraInfoUtil {
    /** The handler's last load time and its unit's provider type; all 0 without a handler. */
    public static APExtraInfo buildExtraInfo(AdHandler adHandler) {
        if (adHandler == null) {
            return new APExtraInfo(0, 0);
        }
        AdTrackingInfo trackingInfo = adHandler.getAdTrackingInfo();
        APAdUnitInfo unitInfo = adHandler.getApAdUnitInfo();
        // Each part falls back to 0 on its own, so a handler without tracking info still reports
        // its provider type.
        return new APExtraInfo(trackingInfo == null ? 0 : trackingInfo.getSpendTime(), unitInfo == null ? 0 : unitInfo.providerType);
    }
}
