package com.anythink.publish.core.strategy;

import com.anythink.publish.core.loader.entity.APAdUnitInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An app's strategy as the strategy server sends it: its ad units, and its publisher placements
 * with the unit each is bound to.
 */
public class AppStrategy {
    /** A publisher placement and the id of its unit. */
    public static class Placement {
        String id;
        String unitId;
    }

    int code;
    String msg;
    private List<APAdUnitInfo> adUnits = new ArrayList<>();
    private List<Placement> placements = new ArrayList<>();
    /**
     * transient, so Gson skips it. It is built from the parsed lists on first use and kept after
     * that.
     */
    private transient Map<String, APAdUnitInfo> placementUnitMap;

    public List<APAdUnitInfo> getAdUnits() {
        return adUnits;
    }

    public List<Placement> getPlacements() {
        return placements;
    }

    /** Each placement id with its unit, or with null when no unit of the strategy has its unit id. */
    public synchronized Map<String, APAdUnitInfo> getPlacementUnitMap() {
        if (placementUnitMap == null) {
            placementUnitMap = new HashMap<>();
            for (Placement placement : placements) {
                APAdUnitInfo bound = null;
                for (APAdUnitInfo unit : adUnits) {
                    // There is no break: when several units share the id, the last one wins.
                    if (unit.id.equals(placement.unitId)) {
                        bound = unit;
                    }
                }
                placementUnitMap.put(placement.id, bound);
            }
        }
        return placementUnitMap;
    }

    /**
     * Also true for a placement whose unit is missing, since that placement maps to null.
     */
    public boolean containsPlacement(String placementId) {
        return getPlacementUnitMap().containsKey(placementId);
    }
}
