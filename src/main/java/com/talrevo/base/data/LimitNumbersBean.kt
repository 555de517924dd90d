/*
 * Pairs an integer code with a count; WithDrawLimitBean holds a list of these.
 */
package com.talrevo.base.data

data class LimitNumbersBean(
    val code: Int,
    val count: Int
)
