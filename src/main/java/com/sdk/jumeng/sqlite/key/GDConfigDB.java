/*
 * Enum of the storage keys for ad statistics: show counts per ad format, average and first eCPM
 * values, and the times of the first and latest ad. Each constant pairs its stored key string with
 * a Chinese description, and only the key is exposed through getKey.
 */
package com.sdk.jumeng.sqlite.key;

/**
 *
 * 用户配置保存
 *
 */
public enum GDConfigDB {
    ad_total("ad_total", "广告展示总次数"),
    splash_total("splash_total", "开屏广告展示次数"),
    rewardedvideo_total("rewardedvideo_total", "激励视频广告展示次数"),
    interstitial_total("interstitial_total", "插屏广告展示次数"),
    native_total("native_total", "信息流广告展示次数"),

    avg_ecpm("avg_ecpm", "ecpm均值"),
    avg_RewardVideo_ecpm("avg_RewardVideo_ecpm", "激励视频ecpm均值"),
    avg_Native_ecpm("avg_Native_ecpm", "信息流ecpm均值"),
    avg_Splash_ecpm("avg_Splash_ecpm", "开屏ecpm均值"),
    avg_Interstitial_ecpm("avg_Interstitial_ecpm", "插屏ecpm均值"),

    first_ad("first_ad", "第一次看广告时间"),
    last_ad("last_ad", "最近一次看广告时间"),

    /**
     * The stored key here is "default", which as a Java keyword cannot be the constant's own name,
     * so this is the one constant whose key differs from its name.
     */
    defaultAA("default", "默认参数"),
    first_splash_ecpm("first_splash_ecpm", "首次开屏 ecpm"),
    first_rewardVideo_ecpm("first_rewardVideo_ecpm", "首次激励的 ecpm"),

    first_ecpm("first_ecpm", "首次ecpm 值"),
    first_native_ecpm("first_native_ecpm", "首次信息流的 ecpm"),
    first_Interstitial_ecpm("first_Interstitial_ecpm", "首次观看 插屏ecpm"),
    ;
    String key = "";
    String des = "";

    GDConfigDB(String key, String des) {
        this.key = key;
        this.des = des;
    }

    public String getKey() {
        return key;
    }

}
