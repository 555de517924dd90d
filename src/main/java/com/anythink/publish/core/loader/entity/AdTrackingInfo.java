package com.anythink.publish.core.loader.entity;

/** One load request as it is tracked: its id and type, and its times in milliseconds. */
public class AdTrackingInfo {
    private String requestId;
    private int loadType;
    private long startTime;
    private long endTime;
    /**
     * Set by the caller, not derived here from startTime and endTime. ExtraInfoUtil reports this
     * value.
     */
    private long spendTime;

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public int getLoadType() {
        return loadType;
    }

    public void setLoadType(int loadType) {
        this.loadType = loadType;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /**
     * endTime has no getter; only spendTime is read back.
     */
    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getSpendTime() {
        return spendTime;
    }

    public void setSpendTime(long spendTime) {
        this.spendTime = spendTime;
    }
}
