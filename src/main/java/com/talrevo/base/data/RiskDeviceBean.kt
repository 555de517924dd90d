/*
 * Carries only an integer status, shaped like DoCashBean but a separate type.
 */
package com.talrevo.base.data

data class RiskDeviceBean(
    val status: Int
)
