/*
 * Reports an outcome: either a JSON registration result or an error message.
 */
package com.talrevo.base.ext

import org.json.JSONObject

interface XCallback {
    fun successful(registerId: JSONObject)
    fun error(info: String)
}
