package com.talrevo.base.mode

/**
 * The amount is sent as given and the type by its enum name.
 */
data class YRecharge(val amount: String, val rechargeTypeId: RechargeTypeId)
