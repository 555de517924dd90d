/*
 * Holds two read-only integers and is nested inside DoSignBean as signReward.
 */
package com.talrevo.base.data

data class SignReward(
    val rewardInt: Int,
    val rewardType: Int
)
