package com.talrevo.luck.mode

import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.talrevo.base.mode.YATAdInfo
import com.talrevo.base.mode.YAdError

/**
 * Builds the SDK's ad info and errors from the ad network's, under the SDK's ad id (luckId).
 */
class YATAdInfoFactory {
    companion object {
        /**
         * A null info still gives an object holding only luckId, so callers never get null back.
         */
        fun create(luckId: String?, info: ATAdInfo?): YATAdInfo = if (info == null) YATAdInfo(luckId) else YATAdInfo(
            luckId, info.topOnPlacementId, info.networkFirmId, info.networkPlacementId,
            segmentId = info.segmentId.toInt(), ecpm = info.ecpm, topOnAdFormat = info.topOnAdFormat
        )

        /** The network's error when there is one, else a failure of the SDK's own with the code and message given. */
        @JvmOverloads
        fun createFail(luckId: String?, error: AdError?, msg: String = "参数缺失", code: String = "-1"): YAdError =
            if (error != null) createExInfo(luckId, error) else YAdError(luckId, code, msg)

        /**
         * Unlike createFail, a null error here still yields a YAdError, with every field but
         * luckId left null.
         */
        fun createExInfo(luckId: String?, error: AdError?): YAdError =
            YAdError(luckId, error?.code, error?.platformMSG, error?.platformCode)
    }
}
