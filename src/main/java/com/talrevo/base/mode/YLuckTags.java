/*
 * Mutable bean holding one device or account record with its tag values. The record has
 * identifiers such as app source, platform, device fingerprint and account, plus retention flags
 * and ECPM averages stored as Double. Ad counts and revenues are stored twice: as String in the t_
 * fields and as Integer in the c_ fields. Every method is a plain getter or setter for one field,
 * with no validation, conversion or link between fields, so a t_ value and its c_ counterpart can
 * disagree unless callers keep them in step. All fields except version start as null.
 */
package com.talrevo.base.mode;

public class YLuckTags {
    private String app_source;  //应用id
    /**
     * Held as a String even though its codes are numbers; nothing here checks that it holds one of
     * the listed codes.
     */
    private String platform;    //1 安卓 2 ios
    private String sm_id;       //设备指纹id
    /**
     * Boxed Integer, so it stays null until setType is called, and nothing here limits it to the
     * codes listed in its comment.
     */
    private Integer type;           //1 次留p7留咯哦留  2 ecpm留 7 ecpm留 1日内ecpm均值   3广告数 7广告数 1日内广告次数 5日内累计广告次数 不区分渠道标签
    private String f_account;   //账号
    private Double f_ecpm_avg;   //ecpm均值
    /**
     * Stored as a boxed Integer that is null until set; nothing in this class fixes its unit or
     * checks its range.
     */
    private Integer f_active_time; //账号注册时间
    private String f_aid;       //用户id
    private String oaid;
    private String azid;        //app|log 生成的mid
    private String fid;
    private String model;
    private String brand;
    private String os_ver;
    /**
     * The only primitive field, so it defaults to 0 and can never be null; a caller cannot tell a
     * version that was never set from an explicit 0.
     */
    private long version;

    /**
     * A String identifier kept apart from the Integer id_a and id_b below; none of the three is
     * derived from another.
     */
    private String id;
    //标签值
    private Boolean f_active;  //次留是否活跃
    private Boolean f_retention;//p7留是否活跃，是否留存
    private Boolean f_key; //是否为关键指标

    /**
     * Nothing here computes these averages from the c_ sums and counts, so each one is only as
     * current as the last setter call.
     */
    private Double f_3_ecpm;  //3日内ecpm均值标签所有渠道三合一
    private Double f_1_ecpm;  //1日内ecpm均值标签所有渠道三合一
    private Double f_4_ecpm;  //4日内ecpm均值标签所有渠道三合一
    private Double f_5_ecpm;  //5日内ecpm均值标签所有渠道三合一

    /**
     * The t_ values are Strings that are never parsed here, so an empty or non-numeric text is
     * stored and returned exactly as given.
     */
    private String t_ad_cnt;    //cash 总次数穿山甲三合一
    private String t_ecpm;    //cash 总收益 穿山甲三合一
    private String t_3_ad_cnt;    //cash 3日内总次数穿山甲三合一
    private String t_3_ecpm;    //cash 3日内总收益 穿山甲三合一
    private String t_1_ad_cnt;    //cash 昨日次数穿山甲三合一
    private String t_1_ecpm;    //cash 昨日收益 穿山甲三合一

    private String t_4_ad_cnt;    //corecash 总次数快手三合一
    private String t_4_ecpm;    //corecash 总收益 快手三合一
    private String t_5_ad_cnt;    //corecash 3日内总次数快手三合一
    private String t_5_ecpm;    //corecash 3日内总收益 快手三合一

    /**
     * These hold Integer values, so each one is capped at 2147483647 and reads null until set,
     * independent of the String t_ fields above.
     */
    private Integer c_ad_cnt;    //cash 总次数 穿山甲
    private Integer c_ecpm_sum;  //cash 总收益 穿山甲
    private Integer c_3_ad_cnt;    //cash 3日总次数 穿山甲
    private Integer c_3_ecpm_sum;  //cash 3日收益 穿山甲
    private Integer c_1_ad_cnt;    //cash 昨日次数 穿山甲
    private Integer c_1_ecpm_sum;  //cash 昨日收益 穿山甲

    private Integer c_4_ad_cnt;    //cash 总次数 快手
    private Integer c_4_ecpm_sum;  //cash 总收益 快手
    private Integer c_5_ad_cnt;    //cash 3日总次数 快手
    private Integer c_5_ecpm_sum;  //cash 3日收益 快手

    public String getT_5_ecpm() {
        return t_5_ecpm;
    }

    public void setT_5_ecpm(String t_5_ecpm) {
        this.t_5_ecpm = t_5_ecpm;
    }

    /**
     * Declared among the accessors, but field position has no effect in Java; these behave like
     * the other boxed fields and start as null.
     */
    private Integer id_a;
    private Integer id_b;

    public Integer getId_a() {
        return id_a;
    }

    public void setId_a(Integer id_a) {
        this.id_a = id_a;
    }

    /**
     * Returns the boxed value; compare it with equals or after unboxing, because == between two
     * Integer objects compares identity for values outside the -128 to 127 cache.
     */
    public Integer getType() {
        return type;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Boolean getF_key() {
        return f_key;
    }

    public void setF_key(Boolean f_key) {
        this.f_key = f_key;
    }

    public Integer getC_3_ecpm_sum() {
        return c_3_ecpm_sum;
    }

    public void setC_3_ecpm_sum(Integer c_3_ecpm_sum) {
        this.c_3_ecpm_sum = c_3_ecpm_sum;
    }

    public Double getF_1_ecpm() {
        return f_1_ecpm;
    }

    public void setF_1_ecpm(Double f_1_ecpm) {
        this.f_1_ecpm = f_1_ecpm;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public Integer getId_b() {
        return id_b;
    }

    public void setId_b(Integer id_b) {
        this.id_b = id_b;
    }

    public Integer getC_ad_cnt() {
        return c_ad_cnt;
    }

    public void setC_ad_cnt(Integer c_ad_cnt) {
        this.c_ad_cnt = c_ad_cnt;
    }

    public String getT_ad_cnt() {
        return t_ad_cnt;
    }

    public void setT_ad_cnt(String t_ad_cnt) {
        this.t_ad_cnt = t_ad_cnt;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getT_ecpm() {
        return t_ecpm;
    }

    public void setT_ecpm(String t_ecpm) {
        this.t_ecpm = t_ecpm;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Integer getC_5_ecpm_sum() {
        return c_5_ecpm_sum;
    }

    public void setC_5_ecpm_sum(Integer c_5_ecpm_sum) {
        this.c_5_ecpm_sum = c_5_ecpm_sum;
    }

    public Double getF_5_ecpm() {
        return f_5_ecpm;
    }

    public void setF_5_ecpm(Double f_5_ecpm) {
        this.f_5_ecpm = f_5_ecpm;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getOaid() {
        return oaid;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public Integer getC_1_ecpm_sum() {
        return c_1_ecpm_sum;
    }

    public void setC_1_ecpm_sum(Integer c_1_ecpm_sum) {
        this.c_1_ecpm_sum = c_1_ecpm_sum;
    }

    public Integer getC_4_ecpm_sum() {
        return c_4_ecpm_sum;
    }

    public void setC_4_ecpm_sum(Integer c_4_ecpm_sum) {
        this.c_4_ecpm_sum = c_4_ecpm_sum;
    }

    public String getOs_ver() {
        return os_ver;
    }

    public void setOs_ver(String os_ver) {
        this.os_ver = os_ver;
    }

    public Boolean getF_retention() {
        return f_retention;
    }

    public void setF_retention(Boolean f_retention) {
        this.f_retention = f_retention;
    }

    public String getSm_id() {
        return sm_id;
    }

    public void setSm_id(String sm_id) {
        this.sm_id = sm_id;
    }

    public Boolean getF_active() {
        return f_active;
    }

    public void setF_active(Boolean f_active) {
        this.f_active = f_active;
    }

    public String getT_3_ad_cnt() {
        return t_3_ad_cnt;
    }

    public void setT_3_ad_cnt(String t_3_ad_cnt) {
        this.t_3_ad_cnt = t_3_ad_cnt;
    }

    public String getF_aid() {
        return f_aid;
    }

    public void setF_aid(String f_aid) {
        this.f_aid = f_aid;
    }

    public String getT_1_ecpm() {
        return t_1_ecpm;
    }

    public void setT_1_ecpm(String t_1_ecpm) {
        this.t_1_ecpm = t_1_ecpm;
    }

    public String getT_5_ad_cnt() {
        return t_5_ad_cnt;
    }

    public void setT_5_ad_cnt(String t_5_ad_cnt) {
        this.t_5_ad_cnt = t_5_ad_cnt;
    }

    /**
     * Returns 0 rather than null when setVersion was never called.
     */
    public long getVersion() {
        return version;
    }

    /**
     * Accepts any long, including negative numbers, with no check against the value already
     * stored.
     */
    public void setVersion(long version) {
        this.version = version;
    }

    public String getT_4_ad_cnt() {
        return t_4_ad_cnt;
    }

    public void setT_4_ad_cnt(String t_4_ad_cnt) {
        this.t_4_ad_cnt = t_4_ad_cnt;
    }

    public String getT_1_ad_cnt() {
        return t_1_ad_cnt;
    }

    public void setT_1_ad_cnt(String t_1_ad_cnt) {
        this.t_1_ad_cnt = t_1_ad_cnt;
    }

    public String getT_4_ecpm() {
        return t_4_ecpm;
    }

    public void setT_4_ecpm(String t_4_ecpm) {
        this.t_4_ecpm = t_4_ecpm;
    }

    public String getApp_source() {
        return app_source;
    }

    public void setApp_source(String app_source) {
        this.app_source = app_source;
    }

    public Double getF_4_ecpm() {
        return f_4_ecpm;
    }

    public void setF_4_ecpm(Double f_4_ecpm) {
        this.f_4_ecpm = f_4_ecpm;
    }

    public String getF_account() {
        return f_account;
    }

    public void setF_account(String f_account) {
        this.f_account = f_account;
    }

    /**
     * An overall average kept apart from f_1_ecpm through f_5_ecpm; setting it leaves those fields
     * unchanged, and setting them leaves this one unchanged.
     */
    public Double getF_ecpm_avg() {
        return f_ecpm_avg;
    }

    public void setF_ecpm_avg(Double f_ecpm_avg) {
        this.f_ecpm_avg = f_ecpm_avg;
    }

    /**
     * Returns null when unset, so using the result directly in int arithmetic throws
     * NullPointerException on unboxing.
     */
    public Integer getC_ecpm_sum() {
        return c_ecpm_sum;
    }

    public void setC_ecpm_sum(Integer c_ecpm_sum) {
        this.c_ecpm_sum = c_ecpm_sum;
    }

    public Integer getC_4_ad_cnt() {
        return c_4_ad_cnt;
    }

    public void setC_4_ad_cnt(Integer c_4_ad_cnt) {
        this.c_4_ad_cnt = c_4_ad_cnt;
    }

    public String getAzid() {
        return azid;
    }

    public void setAzid(String azid) {
        this.azid = azid;
    }

    public Double getF_3_ecpm() {
        return f_3_ecpm;
    }

    public void setF_3_ecpm(Double f_3_ecpm) {
        this.f_3_ecpm = f_3_ecpm;
    }

    public Integer getF_active_time() {
        return f_active_time;
    }

    public void setF_active_time(Integer f_active_time) {
        this.f_active_time = f_active_time;
    }

    public String getT_3_ecpm() {
        return t_3_ecpm;
    }

    public void setT_3_ecpm(String t_3_ecpm) {
        this.t_3_ecpm = t_3_ecpm;
    }

    public Integer getC_5_ad_cnt() {
        return c_5_ad_cnt;
    }

    public void setC_5_ad_cnt(Integer c_5_ad_cnt) {
        this.c_5_ad_cnt = c_5_ad_cnt;
    }

    public Integer getC_1_ad_cnt() {
        return c_1_ad_cnt;
    }

    public void setC_1_ad_cnt(Integer c_1_ad_cnt) {
        this.c_1_ad_cnt = c_1_ad_cnt;
    }

    public Integer getC_3_ad_cnt() {
        return c_3_ad_cnt;
    }

    /**
     * Only c_3_ad_cnt changes; for example, after setC_3_ad_cnt(5) getT_3_ad_cnt still returns
     * whatever it held before, such as null.
     */
    public void setC_3_ad_cnt(Integer c_3_ad_cnt) {
        this.c_3_ad_cnt = c_3_ad_cnt;
    }
}
