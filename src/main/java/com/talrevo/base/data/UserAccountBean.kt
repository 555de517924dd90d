/*
 * Every field has a default, so it can be built with no arguments; the four var fields can change
 * afterward.
 */
package com.talrevo.base.data

data class UserAccountBean(
    val coin: Int = 0,
    val coinRMB: String = "",
    var bindWx: Boolean = false,
    var isBindZfb: Boolean = false,
    var nick: String = "",
    var pic: String = "",
)
