package com.talrevo.base.mode;

import android.app.Application;

/**
 * What the host app hands to YSky.init: its Application, app source and the keys of the services
 * the SDK starts.
 */
public class YConfigs {
    /**
     * The Application and app source are fixed at construction; every other field starts null.
     */
    private final Application application;
    private final String appSource;
    private Integer platform;
    private String appPackage;
    private Integer appType;
    private String appChannel;
    private String appVersion;
    private String userId;
    private Integer env;
    private Boolean logDebug;
    private String clazzName;
    private String blackAppType;
    private String buglyAppId;
    private String smKey;
    private String TDappKey;
    private String TDappName;
    private String TDPartnerCode;
    private String unit;

    public YConfigs(Application application, String appSource) {
        this.application = application;
        this.appSource = appSource;
    }

    public Application getApplication() {
        return application;
    }

    public String getAppSource() {
        return appSource;
    }

    public Integer getPlatform() {
        return platform;
    }

    public String getAppPackage() {
        return appPackage;
    }

    public void setAppPackage(String appPackage) {
        this.appPackage = appPackage;
    }

    public Integer getAppType() {
        return appType;
    }

    public String getAppChannel() {
        return appChannel;
    }

    public void setAppChannel(String appChannel) {
        this.appChannel = appChannel;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Boxed, so null when never set; unboxing it to int without a check throws
     * NullPointerException.
     */
    public Integer getEnv() {
        return env;
    }

    public void setEnv(Integer env) {
        this.env = env;
    }

    /**
     * Null when never set; test it before using it as a boolean.
     */
    public Boolean getLogDebug() {
        return logDebug;
    }

    public void setLogDebug(Boolean logDebug) {
        this.logDebug = logDebug;
    }

    public String getClazzName() {
        return clazzName;
    }

    public String getBlackAppType() {
        return blackAppType;
    }

    public String getBuglyAppId() {
        return buglyAppId;
    }

    public void setBuglyAppId(String buglyAppId) {
        this.buglyAppId = buglyAppId;
    }

    public String getSmKey() {
        return smKey;
    }

    public void setSmKey(String smKey) {
        this.smKey = smKey;
    }

    public String getTDappKey() {
        return TDappKey;
    }

    public void setTDappKey(String TDappKey) {
        this.TDappKey = TDappKey;
    }

    public String getTDappName() {
        return TDappName;
    }

    public void setTDappName(String TDappName) {
        this.TDappName = TDappName;
    }

    public String getTDPartnerCode() {
        return TDPartnerCode;
    }

    public void setTDPartnerCode(String TDPartnerCode) {
        this.TDPartnerCode = TDPartnerCode;
    }

    /**
     * The analytics unit (app id) that Analytics.initSdk reports under.
     */
    public String getUnit() {
        return unit;
    }
}
