package com.talrevo.base.mode;

/**
 * One ad position: its format code and ad id, plus the app's position name in configured lists.
 */
public class YBean {
    private int luckTypeId;
    private String luckId;
    private String positionId;

    public YBean(LuckTypeId luckTypeId, String luckId) {
        // Only the numeric code is kept; getLuckTypeId gives the int, not the enum.
        this.luckTypeId = luckTypeId.getCode();
        this.luckId = luckId;
    }

    public int getLuckTypeId() {
        return luckTypeId;
    }

    public String getLuckId() {
        return luckId;
    }

    /**
     * Null for a bean made by this constructor, which does not set it.
     */
    public String getPositionId() {
        return positionId;
    }
}
