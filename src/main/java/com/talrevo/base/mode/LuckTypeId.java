package com.talrevo.base.mode;

/**
 * Ad formats with their numeric codes.
 */
public enum LuckTypeId {
    /**
     * These codes are what YBean keeps and ad_show sends; OTHER is -1.
     */
    SPLASH(1), VIDEOS(2), NATIVE(3), INSERT(4), REWARD(5), OTHER(-1);

    private final int code;

    LuckTypeId(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
