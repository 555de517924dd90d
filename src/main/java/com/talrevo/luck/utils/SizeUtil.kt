package com.talrevo.luck.utils

import android.app.Activity

/**
 * Stateless: every call reads the metrics again, so nothing is cached across configuration
 * changes.
 */
object SizeUtil {
    /** The screen width in pixels. */
    fun getScreenWidth(activity: Activity): Int = activity.resources.displayMetrics.widthPixels
}
