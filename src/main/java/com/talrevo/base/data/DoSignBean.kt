/*
 * Groups coin, dayCount and coinRMB with a nested SignReward, all read-only and compared by value.
 */
package com.talrevo.base.data

data class DoSignBean(
    val coin: Int,
    val dayCount: Int,
    val coinRMB: String,
    val signReward: SignReward
)
