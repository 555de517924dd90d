/*
 * Mutable holder of per-ad values, with one getter and one setter per field and no other logic.
 * Every String field starts as "", the numeric fields start at 0, and the two object fields start
 * null. Nothing validates or copies input, so each getter returns exactly the value or reference
 * its setter last stored.
 */
package com.sdk.jumeng.topon.entity;

public class JMATAdInfo {

    /**
     * String fields are preset to "" so their getters give an empty string, not null, before any
     * set call; passing null to a setter removes that guarantee.
     */
    private String luckId = "";
    private String id = "";
    /**
     * The numeric fields have no initializer and hold 0 (0.0 for this double) until set, so a
     * stored 0 cannot be told apart from never set.
     */
    private double publisher_revenue;
    private String currency = "";
    private String country = "";
    private String adunit_id = "";
    private String adunit_format = "";
    private String precision = "";
    private String network_type = "";
    private String network_placement_id = "";
    private int ecpm_level;
    private long segment_id;
    private String scenario_reward_name = "";
    private int scenario_reward_number;
    private String channel = "";
    /**
     * No initializer, so getCustom_rule returns null until setCustom_rule is called; check it
     * before reading channel or user_number from it.
     */
    private JMCustomRule custom_rule;
    private int network_firm_id;
    private String adsource_id = "";
    private int adsource_index;
    private int adsource_price;
    private int adsource_isheaderbidding;
    /**
     * Also null until setExt_info is called.
     */
    private JMExtInfo ext_info;
    private String reward_custom_data = "";
    private String wf_id = "";
    private long abtest_id;

    public String getLuckId() {
        return luckId;
    }

    /**
     * Stores the reference as given, null included; the same holds for every String and object
     * setter below.
     */
    public void setLuckId(String luckId) {
        this.luckId = luckId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public double getPublisher_revenue() {
        return publisher_revenue;
    }

    /**
     * Stored as the double passed in, with no rounding and no range check, so negative values are
     * kept too.
     */
    public void setPublisher_revenue(double publisher_revenue) {
        this.publisher_revenue = publisher_revenue;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getAdunit_id() {
        return adunit_id;
    }

    public void setAdunit_id(String adunit_id) {
        this.adunit_id = adunit_id;
    }

    public String getAdunit_format() {
        return adunit_format;
    }

    public void setAdunit_format(String adunit_format) {
        this.adunit_format = adunit_format;
    }

    public String getPrecision() {
        return precision;
    }

    public void setPrecision(String precision) {
        this.precision = precision;
    }

    public String getNetwork_type() {
        return network_type;
    }

    public void setNetwork_type(String network_type) {
        this.network_type = network_type;
    }

    public String getNetwork_placement_id() {
        return network_placement_id;
    }

    public void setNetwork_placement_id(String network_placement_id) {
        this.network_placement_id = network_placement_id;
    }

    public int getEcpm_level() {
        return ecpm_level;
    }

    public void setEcpm_level(int ecpm_level) {
        // Any int is accepted; none of the int setters checks a range.
        this.ecpm_level = ecpm_level;
    }

    public long getSegment_id() {
        return segment_id;
    }

    public void setSegment_id(long segment_id) {
        this.segment_id = segment_id;
    }

    public String getScenario_reward_name() {
        return scenario_reward_name;
    }

    public void setScenario_reward_name(String scenario_reward_name) {
        this.scenario_reward_name = scenario_reward_name;
    }

    public int getScenario_reward_number() {
        return scenario_reward_number;
    }

    public void setScenario_reward_number(int scenario_reward_number) {
        this.scenario_reward_number = scenario_reward_number;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    /**
     * Returns the stored reference itself, so changes made through it are seen by this record as
     * well.
     */
    public JMCustomRule getCustom_rule() {
        return custom_rule;
    }

    public void setCustom_rule(JMCustomRule custom_rule) {
        this.custom_rule = custom_rule;
    }

    public int getNetwork_firm_id() {
        return network_firm_id;
    }

    public void setNetwork_firm_id(int network_firm_id) {
        this.network_firm_id = network_firm_id;
    }

    public String getAdsource_id() {
        return adsource_id;
    }

    public void setAdsource_id(String adsource_id) {
        this.adsource_id = adsource_id;
    }

    public int getAdsource_index() {
        return adsource_index;
    }

    public void setAdsource_index(int adsource_index) {
        this.adsource_index = adsource_index;
    }

    public int getAdsource_price() {
        return adsource_price;
    }

    public void setAdsource_price(int adsource_price) {
        this.adsource_price = adsource_price;
    }

    public int getAdsource_isheaderbidding() {
        return adsource_isheaderbidding;
    }

    /**
     * Stored as a plain int, so any value, not only 0 or 1, is kept as given.
     */
    public void setAdsource_isheaderbidding(int adsource_isheaderbidding) {
        this.adsource_isheaderbidding = adsource_isheaderbidding;
    }

    /**
     * Returns null when setExt_info was never called.
     */
    public JMExtInfo getExt_info() {
        return ext_info;
    }

    public void setExt_info(JMExtInfo ext_info) {
        this.ext_info = ext_info;
    }

    public String getReward_custom_data() {
        return reward_custom_data;
    }

    public void setReward_custom_data(String reward_custom_data) {
        this.reward_custom_data = reward_custom_data;
    }

    public String getWf_id() {
        return wf_id;
    }

    public void setWf_id(String wf_id) {
        this.wf_id = wf_id;
    }

    /**
     * A long, like segment_id, so values beyond int range fit; it reads 0 until set.
     */
    public long getAbtest_id() {
        return abtest_id;
    }

    public void setAbtest_id(long abtest_id) {
        this.abtest_id = abtest_id;
    }
}
