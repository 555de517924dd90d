/*
 * Holds a token string, a userId and two integers, useDays and payModel, compared by value.
 */
package com.talrevo.base.data

data class TokenBean(
    val token: String,
    val useDays: Int,
    val payModel: Int,
    val userId: String
)
