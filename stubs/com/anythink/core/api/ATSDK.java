package com.anythink.core.api;

/** Stand-in for the ad network SDK's global settings (the network is an outside ad service). */
public class ATSDK {
    static volatile boolean networkLogDebug;

    /** Logs each request the network stand-in sends to its server. */
    public static void setNetworkLogDebug(boolean debug) {
        networkLogDebug = debug;
    }

    /**
     * A fixed text here, where TopOn returns its version.
     */
    public static String getSDKVersionName() {
        return "stand-in";
    }
}
