package com.anythink.publish.core.api;

/** What the publish layer adds to an ad event: how long the load took and where the ad came from. */
public class APExtraInfo {
    private final long preloadTime;
    private final int filledSource;

    /**
     * filledSource takes the codes listed at getFilledSource.
     */
    public APExtraInfo(long preloadTime, int filledSource) {
        this.preloadTime = preloadTime;
        this.filledSource = filledSource;
    }

    public long getPreloadTime() {
        return preloadTime;
    }

    /** 0 unknown, 1 the format's high-price pool, 2 the placement's own unit. */
    public int getFilledSource() {
        return filledSource;
    }
}
