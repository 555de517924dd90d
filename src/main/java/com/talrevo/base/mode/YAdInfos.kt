package com.talrevo.base.mode

/**
 * One shown ad as reported by YSky.trackAdShowSuccess.
 */
class YAdInfos(val ecpm: Double, val luckTypeId: LuckTypeId, val luckId: String) {
    /**
     * Both stay "" until their setters run, and ad_show then sends "".
     */
    var networkFirmId: String = ""
    var adPlacementName: String = ""

    /**
     * Returns this so the two setters chain.
     */
    fun setNetworkFirmIdF(networkFirmId: String): YAdInfos = apply { this.networkFirmId = networkFirmId }

    fun setAdPlacementNameF(adPlacementName: String): YAdInfos = apply { this.adPlacementName = adPlacementName }
}
