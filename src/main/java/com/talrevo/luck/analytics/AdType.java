package com.talrevo.luck.analytics;

import com.talrevo.base.mode.LuckTypeId;

public class AdType {

    /**
     * Maps numeric ad type codes 1 to 5 to LuckTypeId; any other value, including zero or
     * negative, falls back to OTHER rather than failing.
     */
    public static LuckTypeId getTypeName(int adType) {
        if (adType == 2) {
            return LuckTypeId.VIDEOS;
        } else if (adType == 1) {
            return LuckTypeId.SPLASH;
        } else if (adType == 4) {
            return LuckTypeId.INSERT;
        } else if (adType == 5) {
            return LuckTypeId.REWARD;
        } else if (adType == 3) {
            return LuckTypeId.NATIVE;
        }

        return LuckTypeId.OTHER;

    }


}
