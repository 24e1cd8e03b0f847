package com.alretra.superboost.core.alarm.scheduler;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.alretra.superboost.home.phonecool.receiver.AlarmReceiver;

import java.util.Date;

/**
 * The boost reminders' alarm: AlarmReceiver sets nextAlarmTime and schedules itself for then
 * (a later schedule replaces the earlier one).
 */
public final class AdController {
    public static Date nextAlarmTime;

    private AdController() {}

    /** The broadcast the alarm sends to AlarmReceiver. */
    public static PendingIntent prepare(Context context) {
        return PendingIntent.getBroadcast(context, 0, new Intent(context, AlarmReceiver.class),
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public static void schedule(Context context, PendingIntent operation, ActivityManager activityManager) {
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.RTC_WAKEUP, nextAlarmTime.getTime(), operation);
    }
}
