/*
 * Receives one device id string from the device-id helpers in Xext.
 */
package com.talrevo.base.ext

interface XResult {
    fun result(deviceId: String)
}
