package com.anythink.publish.banner.api;

import com.anythink.publish.core.api.APAdLoadListener;

/**
 * Adds no methods; it gives banner loads their own listener type in loadBanner.
 */
public interface APBannerAdLoadListener extends APAdLoadListener {
}
