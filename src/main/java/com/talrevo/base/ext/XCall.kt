/*
 * Callback that receives an OAID value, which may be null.
 */
package com.talrevo.base.ext

interface XCall {
    fun oaid(oaid: String?)//回调oaid
}
