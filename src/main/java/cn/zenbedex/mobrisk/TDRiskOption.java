package cn.zenbedex.mobrisk;

/**
 * The options that TDRisk.Builder collects, read by RiskReporter and CaptchaState.
 */
public class TDRiskOption {
    /**
     * Package-private, so only code in cn.zenbedex.mobrisk can write them. The shown Builder sets
     * partnerCode, appName, appKey, country and callback; every other field keeps its Java
     * default.
     */
    String partnerCode;
    String appName;
    String appKey;
    /**
     * The only field with a non-default start value: cn until country() is called.
     */
    String country = TDRisk.COUNTRY_CN;
    String clientKey;
    String customProcessName;
    String channel;
    String collectLevel;
    String env;
    String mfaId;
    /**
     * Ints start at 0, and nothing here checks a range, so 0 reaches readers unchanged.
     */
    int language;
    int httpTimeOut;
    int blackBoxMaxSize;
    int waitTime;
    /**
     * Booleans start false; the shown Builder has no setter for any of them.
     */
    boolean openLog;
    boolean noFMDevice;
    boolean needSeqid;
    boolean tapToClose;
    boolean hideLoadHud;
    boolean hideWebCloseButton;
    boolean skipCaptcha;
    boolean forceTLSVersion;
    boolean debugger;
    boolean runningTasks;
    boolean installPackageList;
    boolean gps;
    boolean readPhone;
    boolean sensor;
    boolean alwaysDemotion;
    /**
     * null unless Builder.callback() was called.
     */
    TDRiskCallback callback;

    /**
     * Getters return the fields as stored, with no defaults filled in.
     */
    public String getPartnerCode() {
        return partnerCode;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getCountry() {
        return country;
    }

    public String getClientKey() {
        return clientKey;
    }

    public String getCustomProcessName() {
        return customProcessName;
    }

    public String getChannel() {
        return channel;
    }

    public String getCollectLevel() {
        return collectLevel;
    }

    public String getEnv() {
        return env;
    }

    public String getMfaId() {
        return mfaId;
    }

    public int getLanguage() {
        return language;
    }

    public int getHttpTimeOut() {
        return httpTimeOut;
    }

    public int getBlackBoxMaxSize() {
        return blackBoxMaxSize;
    }

    public int getWaitTime() {
        return waitTime;
    }

    public boolean getOpenLog() {
        return openLog;
    }

    public boolean getNoFMDevice() {
        return noFMDevice;
    }

    public boolean getNeedSeqid() {
        return needSeqid;
    }

    public boolean getTapToClose() {
        return tapToClose;
    }

    public boolean getHideLoadHud() {
        return hideLoadHud;
    }

    public boolean getHideWebCloseButton() {
        return hideWebCloseButton;
    }

    public boolean getSkipCaptcha() {
        return skipCaptcha;
    }

    public boolean getForceTLSVersion() {
        return forceTLSVersion;
    }

    public boolean getDebugger() {
        return debugger;
    }

    public boolean getRunningTasks() {
        return runningTasks;
    }

    public boolean getInstallPackageList() {
        return installPackageList;
    }

    public boolean getGPS() {
        return gps;
    }

    public boolean getReadPhone() {
        return readPhone;
    }

    public boolean getSensor() {
        return sensor;
    }

    public boolean getAlwaysDemotion() {
        return alwaysDemotion;
    }

    public TDRiskCallback getCallback() {
        return callback;
    }
}
