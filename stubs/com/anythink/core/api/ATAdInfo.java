package com.anythink.core.api;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

/**
 * Stand-in for the ad network's description of one filled ad (the network is an outside ad
 * service that can't be had here). The network's server sends it as JSON, and toString() gives
 * that JSON back, with the field names the JuMeng SDK parses.
 */
public class ATAdInfo {
    private String id;
    private String adunit_id;
    private String adunit_format;
    private double ecpm;
    private double publisher_revenue;
    private int network_firm_id;
    private String network_placement_id;
    private String adsource_id;
    int adsource_isheaderbidding;
    private long segment_id;
    String scenario_id;
    private String scenario_reward_name;
    private int scenario_reward_number;
    private String channel;
    private String sub_channel;
    private JsonObject custom_rule;
    /** Kotlin callers read it as the property aBTestId. */
    @SerializedName("abtest_id")
    public long aBTestId;

    public double getEcpm() {
        return ecpm;
    }

    public String getTopOnPlacementId() {
        return adunit_id;
    }

    /** "Native", "RewardedVideo", "Banner", "Interstitial" or "Splash". */
    public String getTopOnAdFormat() {
        return adunit_format;
    }

    public int getNetworkFirmId() {
        return network_firm_id;
    }

    public String getNetworkPlacementId() {
        return network_placement_id;
    }

    public String getAdsourceId() {
        return adsource_id;
    }

    public long getSegmentId() {
        return segment_id;
    }

    public String getScenarioId() {
        return scenario_id;
    }

    public String getScenarioRewardName() {
        return scenario_reward_name;
    }

    public int getScenarioRewardNumber() {
        return scenario_reward_number;
    }

    public String getChannel() {
        return channel;
    }

    public String getSubChannel() {
        return sub_channel;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
