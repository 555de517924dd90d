package com.anythink.publish.core.loader.entity;

/** An ad unit of the app strategy. */
public class APAdUnitInfo {
    public String id;
    /** 1: a unit of its format's high-price pool, 2: a unit bound to a publisher placement. */
    public int providerType;
    /** "0" native, "1" rewarded video, "2" banner, "3" interstitial, "4" splash. */
    public String format;
    /** The network placement the unit loads from. */
    public String tpPlacementId;
}
