package com.fingerprintjs.android.fingerprint

import android.content.Context
import android.os.Build
import android.provider.Settings
import java.security.MessageDigest

/*
 * Stand-in for the fingerprint library (com.fingerprintjs.android:fingerprint, not served): the
 * device id is the SHA-256 of the device's own build values and ANDROID_ID, salted with the
 * configuration's version.
 */

class Configuration(val version: Int)

class DeviceIdResult(val deviceId: String)

class Fingerprinter(private val context: Context, private val configuration: Configuration) {
    fun getDeviceId(listener: (DeviceIdResult) -> Unit) {
        val values = listOf(
            configuration.version, Build.BOARD, Build.BRAND, Build.DEVICE, Build.HARDWARE, Build.MANUFACTURER,
            Build.MODEL, Build.PRODUCT, Build.FINGERPRINT,
            Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        ).joinToString("|")
        val digest = MessageDigest.getInstance("SHA-256").digest(values.toByteArray())
        listener(DeviceIdResult(digest.joinToString("") { "%02x".format(it) }))
    }
}

object FingerprinterFactory {
    @JvmStatic
    fun getInstance(context: Context, configuration: Configuration) = Fingerprinter(context, configuration)
}
