package com.talrevo.base.mode

/**
 * A failed ad request: the SDK's code and, where the network gave them, its own code and message.
 */
class YAdError @JvmOverloads constructor(
    val luckId: String?,
    val code: String?,
    val platformMSG: String?,
    val platformCode: String? = null
)
