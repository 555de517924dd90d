package com.talrevo.base.mode

/**
 * The fields go to consumption as extras 1 to 4 in declared order.
 */
data class YConsumption(val amount: String, val orderId: String, val goodsId: String, val goodsName: String)
