/*
 * Schedules and cancels wake-up alarms that broadcast one fixed custom action, keyed by the
 * request code id. SetAlarm puts autoID, value and an hour:minute string into the broadcast, and
 * cancleAlarm rebuilds a matching PendingIntent for the same id so AlarmManager can cancel that
 * alarm.
 */
package com.syvolin.shakealltool.Util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class AlarmUtil {
    /**
     * 设置通知
     *
     * @param context
     * @param autoID
     * @param id
     * @param calendar
     * @param value
     */
    public static void SetAlarm(Context context, String autoID, int id, Calendar calendar, String value) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        //将自定义的Action和参数传入intent
        Intent in = new Intent("com.alnonix.autotool.AlarmReceive");
        in.putExtra("autoID", autoID);
        in.putExtra("value", value);
        // Hours and minutes are not zero-padded, so 9:05 becomes "9:5".
        in.putExtra("time", (calendar.get(Calendar.HOUR_OF_DAY) + ":" + calendar.get(Calendar.MINUTE)));
        Log.d("AlarmUtil", "autoID:" + autoID);
        Log.d("AlarmUtil", calendar.get(Calendar.HOUR_OF_DAY)+":"+calendar.get(Calendar.MINUTE));
        Log.d("AlarmUtil", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(calendar.getTime()));
        // FLAG_CANCEL_CURRENT replaces any pending intent with the same id, so each id holds at
        // most one alarm, carrying the latest extras.
        PendingIntent sender = PendingIntent.getBroadcast(context, id, in, PendingIntent.FLAG_CANCEL_CURRENT);
        am.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), sender);
        // From KitKat on, the system may delay an alarm set with set, so setExact is used to fire
        // at the given time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            am.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), sender);
        } else {
            am.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), sender);
        }
    }

    /**
     * 取消通知
     * @param context
     * @param id
     */
    public static void cancleAlarm(Context context,int id){
        Intent in = new Intent("com.alnonix.autotool.AlarmReceive");
        // Pending intents are matched on action and request code, not extras, so this intent
        // without extras still finds the alarm set for this id.
        PendingIntent sender= PendingIntent.getBroadcast(context,id,in,PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager am =(AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.cancel(sender);
    }
}
