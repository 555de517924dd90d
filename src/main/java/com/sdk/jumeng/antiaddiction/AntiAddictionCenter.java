package com.sdk.jumeng.antiaddiction;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.sdk.jumeng.JMConstant;
import com.sdk.jumeng.antiaddiction.callback.AntiAddictionCompleteCallBack;
import com.sdk.jumeng.antiaddiction.view.AntiAddictionView;
import com.sdk.jumeng.sqlite.JMSQLiteUtils;
import com.sdk.jumeng.sqlite.key.UserConfigDB;

import java.util.Calendar;

/**
 * Anti-addiction: a player who has not been checked as an adult (nor let in as one while the
 * real-name switch is off) may play only on Friday, Saturday and Sunday from 20:00 to 21:00.
 * Outside that hour the block screen opens: type 1 (the hours notice), or type 2 with the next
 * allowed day (year, month, day) once that day's hour is over.
 */
public class AntiAddictionCenter {
    private static AntiAddictionCenter instance;
    public AntiAddictionCompleteCallBack antiAddictionCompleteCallBack;

    /**
     * Not synchronized, so the first call should come from one thread.
     */
    public static AntiAddictionCenter getInstance() {
        if (instance == null) {
            instance = new AntiAddictionCenter();
        }
        return instance;
    }

    public void initAntiAddiction(Context context, AntiAddictionCompleteCallBack antiAddictionCompleteCallBack) {
        this.antiAddictionCompleteCallBack = antiAddictionCompleteCallBack;
        try {
            // With the real-name check off the player counts as adult, as in JMSApi.setAuthenticationView.
            boolean adult = JMConstant.getInstance().isRealNameOff()
                    || JMSQLiteUtils.getInstance().getUserConfig(UserConfigDB.AuthenticationView_status.getKey(), 0) == 1
                    && JMSQLiteUtils.getInstance().getUserConfig(UserConfigDB.authenticationViewAgeKey.getKey(), 0) >= 18;
            Calendar now = Calendar.getInstance();
            // The hour covers 20:00:00 to 20:59:59; Friday, Saturday or Sunday at 20:30 passes,
            // and so does any day for an adult.
            if (adult || playDay(now) && now.get(Calendar.HOUR_OF_DAY) == 20) {
                antiAddictionCompleteCallBack.AntiAddictionInitSuccess();
                return;
            }
            Intent intent = new Intent(context, AntiAddictionView.class);
            // Type 2 only after that day's hour is over. A play day before 20:00, or any Monday to
            // Thursday, gets type 1.
            if (playDay(now) && now.get(Calendar.HOUR_OF_DAY) > 20) {
                // Always steps at least one day: Friday 21:10 gives Saturday, and Sunday 22:00
                // gives the next Friday, five days on.
                do {
                    now.add(Calendar.DAY_OF_MONTH, 1);
                } while (!playDay(now));
                intent.putExtra("type", 2).putExtra("year", now.get(Calendar.YEAR))
                        .putExtra("month", now.get(Calendar.MONTH) + 1).putExtra("day", now.get(Calendar.DAY_OF_MONTH));
            } else {
                intent.putExtra("type", 1);
            }
            // See AboutUsCenter: a non-Activity context needs a new task, or startActivity throws.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // No success callback on this path; the block screen is shown instead.
            context.startActivity(intent);
        } catch (RuntimeException e) {
            // Covers a storage read or startActivity that throws; either way the game hears of the
            // failure rather than being let in.
            antiAddictionCompleteCallBack.AntiAddictionInitFail();
        }
    }

    private static boolean playDay(Calendar day) {
        int weekDay = day.get(Calendar.DAY_OF_WEEK);
        return weekDay == Calendar.FRIDAY || weekDay == Calendar.SATURDAY || weekDay == Calendar.SUNDAY;
    }
}
