package com.talrevo.base.mode

/**
 * The three fields go to cash_out as extras 1 to 3 in this order.
 */
data class UserCashOut(val amount: String, val orderId: String, val account: String)
