package com.anythink.core.api;

/** Stand-in for the ad network's error: its own code and the code and message of the source. */
public class AdError {
    private final String code;
    private final String platformCode;
    private final String platformMSG;

    AdError(String code, String platformCode, String platformMSG) {
        this.code = code;
        this.platformCode = platformCode;
        this.platformMSG = platformMSG;
    }

    public String getCode() {
        return code;
    }

    public String getPlatformCode() {
        return platformCode;
    }

    public String getPlatformMSG() {
        return platformMSG;
    }

    public String getFullErrorInfo() {
        return "code: " + code + ", platformCode: " + platformCode + ", platformMSG: " + platformMSG;
    }

    @Override
    public String toString() {
        return getFullErrorInfo();
    }
}
