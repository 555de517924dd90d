package com.anythink.publish.core.api;

import com.anythink.core.api.ATAdInfo;

import java.util.List;

/** The ads cached for a placement: in its format's pool and in its own unit (null: no handler). */
public class APAdCacheInfo {
    private final List<ATAdInfo> formatCaches;
    private final List<ATAdInfo> placementCaches;

    private APAdCacheInfo(List<ATAdInfo> formatCaches, List<ATAdInfo> placementCaches) {
        this.formatCaches = formatCaches;
        this.placementCaches = placementCaches;
    }

    /**
     * Keeps both lists as passed, with no copy, so later changes to them show here; either may be
     * null.
     */
    public static APAdCacheInfo create(List<ATAdInfo> formatCaches, List<ATAdInfo> placementCaches) {
        return new APAdCacheInfo(formatCaches, placementCaches);
    }

    public List<ATAdInfo> getFormatCaches() {
        return formatCaches;
    }

    public List<ATAdInfo> getPlacementCaches() {
        return placementCaches;
    }
}
