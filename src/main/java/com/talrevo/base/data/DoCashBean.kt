/*
 * Holds a single integer status as an immutable data class compared by value.
 */
package com.talrevo.base.data

data class DoCashBean(
    val status: Int
)
