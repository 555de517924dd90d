/*
 * Wraps a read-only list of LimitNumbersBean entries, each pairing a code with a count.
 */
package com.talrevo.base.data

data class WithDrawLimitBean(
    val withdrawalProductNumbers: List<LimitNumbersBean>
)
