/*
 * Formats an epoch-millisecond timestamp as a yyyy-MM-dd string in the default time zone.
 */
package com.talrevo.luck.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar

object TimeUtils {
    /**
     * A null argument throws at the !!.
     */
    fun convertMsToDate(ms: Long?): String {
        val longValue = ms!!
        val date = Date(longValue)

        // 创建日历对象
        val calendar: Calendar = GregorianCalendar()
        calendar.setTime(date)

        // 格式化日期
        val dateFormat = SimpleDateFormat("yyyy-MM-dd")
        return dateFormat.format(calendar.getTime())
    }

}
