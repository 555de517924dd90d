package com.anythink.core.api;

/** Stand-in for the ad network's cache status of an ad object: the ad it would show next. */
public class ATAdStatusInfo {
    private final ATAdInfo topAdInfo;

    ATAdStatusInfo(ATAdInfo topAdInfo) {
        this.topAdInfo = topAdInfo;
    }

    /** The filled ad not shown yet, or null. */
    public ATAdInfo getATTopAdInfo() {
        return topAdInfo;
    }
}
