/*
 * Maps an integer ad-type code to the matching LuckTypeId by comparing it with each constant's
 * code in turn; a code matching none of VIDEOS, SPLASH, INSERT, REWARD or NATIVE yields OTHER.
 */
package com.talrevo.luck.analytics;

import com.talrevo.base.mode.LuckTypeId;

public class AdType {

    public static LuckTypeId getTypeName(int adType) {
        if (adType == LuckTypeId.VIDEOS.getCode()) {
            return LuckTypeId.VIDEOS;
        } else if (adType == LuckTypeId.SPLASH.getCode()) {
            return LuckTypeId.SPLASH;
        } else if (adType == LuckTypeId.INSERT.getCode()) {
            return LuckTypeId.INSERT;
        } else if (adType == LuckTypeId.REWARD.getCode()) {
            return LuckTypeId.REWARD;
        } else if (adType == LuckTypeId.NATIVE.getCode()) {
            return LuckTypeId.NATIVE;
        }

        return LuckTypeId.OTHER;

    }


}
