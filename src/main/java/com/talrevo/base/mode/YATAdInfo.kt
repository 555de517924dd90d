package com.talrevo.base.mode

/**
 * The ad network's view of one ad source, with the SDK's ad id (luckId).
 */
class YATAdInfo(
    val luckId: String?,
    val topOnPlacementId: String? = null,
    val networkFirmId: Int = 0,
    val networkPlacementId: String? = null,
    val wfId: String? = null,
    val segmentId: Int = 0,
    val ecpm: Double = 0.0,
    val ecpmPrecision: String? = null,
    val topOnAdFormat: String? = null,
    val adsourceIndex: Int = 0,
    val ecpmLevel: Int = 0,
    val localExtra: Map<String, Any?> = emptyMap()
)
