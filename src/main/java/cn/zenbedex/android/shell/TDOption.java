package cn.zenbedex.android.shell;

/**
 * The options that the engine hands to ConfigApplier.apply.
 */
public class TDOption {
    /**
     * These are plain public fields with matching getters, and every one starts as null or zero
     * until it is set.
     */
    public String partnerCode;
    public String appName;
    public String environment;
    public int waitTime;
    public int blackBoxMaxSize;
    public String domain;
    public String customProcessName;
    public String enterpriseUrl;
    public String customFilePath;
    public String apkSignedSHA256;
    public String applicationIdSHA256;
    public String collectLevel;
    public int httpTimeout;
    public String tdChannel;
    public String appKey;
    /**
     * mask is a plain int with no range check, so whatever bits the caller sets are passed on as
     * given.
     */
    public int mask;

    public String getPartnerCode() {
        return partnerCode;
    }

    public String getAppName() {
        return appName;
    }

    public String getEnvironment() {
        return environment;
    }

    public int getWaitTime() {
        return waitTime;
    }

    public int getBlackBoxMaxSize() {
        return blackBoxMaxSize;
    }

    public String getDomain() {
        return domain;
    }

    public String getCustomProcessName() {
        return customProcessName;
    }

    public String getEnterpriseUrl() {
        return enterpriseUrl;
    }

    public String getCustomFilePath() {
        return customFilePath;
    }

    public String getApkSignedSHA256() {
        return apkSignedSHA256;
    }

    public String getApplicationIdSHA256() {
        return applicationIdSHA256;
    }

    public String getCollectLevel() {
        return collectLevel;
    }

    public int getHttpTimeout() {
        return httpTimeout;
    }

    /**
     * The getter is spelled getTDChannel, so any lookup of this property by name must use that
     * exact form.
     */
    public String getTDChannel() {
        return tdChannel;
    }

    public String getAppKey() {
        return appKey;
    }

    public int getMask() {
        return mask;
    }
}
