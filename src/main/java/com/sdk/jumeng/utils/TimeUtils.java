package com.sdk.jumeng.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the server gives them ("yyyy-MM-dd HH:mm:ss") and as the analytics SDK takes them
 * ("yyyy-MM-dd HH:mm:ss.SSS").
 */
public class TimeUtils {
    private static final String SERVER = "yyyy-MM-dd HH:mm:ss";
    private static final String SS = "yyyy-MM-dd HH:mm:ss.SSS";

    /** A server date in the analytics format ("" when it does not parse). */
    public static String get_SS_Date(String createTime) {
        long stamp = dateToStamp(createTime);
        // 0 from dateToStamp means unreadable, so "" is returned rather than the 1970 date.
        return stamp == 0 ? "" : new SimpleDateFormat(SS, Locale.US).format(new Date(stamp));
    }

    /** Now, in the analytics format. */
    public static String get_SS_Date() {
        return new SimpleDateFormat(SS, Locale.US).format(new Date());
    }

    /** Now, in the server format. */
    public static String get_SS_Date_str() {
        return new SimpleDateFormat(SERVER, Locale.US).format(new Date());
    }

    /** A server date in milliseconds, 0 for an empty or unreadable one. */
    public static long dateToStamp(String date) {
        if (TextUtils.isEmpty(date)) {
            return 0;
        }
        try {
            return new SimpleDateFormat(SERVER, Locale.US).parse(date).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * Since the stamp until now: mode 1 the calendar days, mode 2 the hours; 0 for no stamp.
     */
    public static int getUserDay(long stamp, int mode) {
        // A negative or zero stamp counts as unknown.
        if (stamp <= 0) {
            return 0;
        }
        if (mode == 2) {
            // Whole hours, truncated: 59 minutes gives 0.
            return (int) ((System.currentTimeMillis() - stamp) / 3600000L);
        }
        // The extra hour keeps a 23-hour day (daylight-saving start) from counting as 0: midnight
        // to midnight across it is 23 h, plus 1 h gives 24 h, 1 day. Any mode other than 2 counts
        // days.
        return (int) ((startOfDay(System.currentTimeMillis()) - startOfDay(stamp) + 3600000L) / 86400000L);
    }

    private static long startOfDay(long stamp) {
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(stamp);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day.getTimeInMillis();
    }
}
