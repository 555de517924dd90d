/*
 * Has TokenBean's fields without payModel: a token, a userId and an integer useDays.
 */
package com.talrevo.base.data

data class WeChatLoginBean(
    val token: String,
    val useDays: Int,
    val userId: String
)
