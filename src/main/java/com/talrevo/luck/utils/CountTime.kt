package com.talrevo.luck.utils

import android.util.Log
import kotlin.math.abs

object CountTime {
    var preloadFillTime = 0L
    private const val TAG = "CountTime"
    //请求广告的时间
    var reqLoadTime = 0L

    //点击广告的时间
    private var clickDoneTime = 0L

    //开始预加载广告的时间
    var preloadTime = 0L

    //广告展示的时间
    private var showDoneTime = 0L

    //广告填充的时间
    private var fillDoneTime = 0L

    //广告展示的耗时
    private var adShowTime = 0L

    //广告填充的耗时
    private var adFillTime = 0L

    //点击广告的时长
    private var adClickTime = 0L

    fun countShowTime(): Long {
        showDoneTime = System.currentTimeMillis()
        Log.e(TAG, "preloadFillTime: $preloadFillTime")
        // If fillDoneTime is still 0 (no fill recorded), the difference equals showDoneTime
        // itself, so the duration is reported as 0 instead of the full epoch time.
        adShowTime = if (abs(fillDoneTime - showDoneTime) != showDoneTime) {
            abs(fillDoneTime - showDoneTime)
        } else {
            0L
        }
        Log.e(TAG, "广告展示时间：$showDoneTime, 广告展示耗时：$adShowTime")
        return adShowTime
    }

    fun countFillTime(): Long {
        fillDoneTime = System.currentTimeMillis()
        // The clock can be earlier than reqLoadTime, so a negative duration is clamped to 0; with
        // no request time recorded (0) the duration is 0 too, as in countShowTime.
        adFillTime = if (reqLoadTime != 0L && fillDoneTime >= reqLoadTime) {
            fillDoneTime - reqLoadTime
        } else {
            0L
        }
        // Clearing reqLoadTime means a second fill without a new request reports 0.
        reqLoadTime = 0
        Log.e(TAG, "填充完成时间: $fillDoneTime, 填充耗时：$adFillTime")
        return adFillTime
    }

    fun countClickTime(): Long {
        clickDoneTime = System.currentTimeMillis()
        // A click recorded before any show is clamped to 0 instead of going negative.
        adClickTime = if (clickDoneTime >= showDoneTime) {
            clickDoneTime - showDoneTime
        } else {
            0L
        }
        Log.e(TAG, "点击广告时间： $clickDoneTime, 广告点击耗时：$adClickTime")
        return adClickTime
    }

    fun countPreloadTime(): Long {
        // 广告填充的时间 - 开始预加载广告的时间
        val preloadTime = if (preloadFillTime >= this.preloadTime) {
            preloadFillTime - this.preloadTime
        } else {
            0L
        }
        Log.e(TAG, "showDoneTime: $preloadFillTime, this.preloadTime: ${this.preloadTime}, preloadTime: $preloadTime")
        return preloadTime
    }

}
