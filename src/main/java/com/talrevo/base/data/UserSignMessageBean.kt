/*
 * All three fields are nullable and default to null, so any of them may be absent.
 */
package com.talrevo.base.data

data class UserSignMessageBean(
    val dayCount: Int? = null,
    val signed: Boolean? = null,
    val day: Int? = null,
)
