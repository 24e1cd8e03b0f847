package com.alretra.superboost.module.ads.controller;

import android.content.Context;

import java.util.Date;

/**
 * The Super Boost service's reminders: arms the alarm that AlarmReceiver answers intervalMs from
 * now (AlarmReceiver then sets each next one itself). A later schedule replaces the earlier one.
 */
public final class AdController {
    private AdController() {}

    public static synchronized void schedule(Context context, long intervalMs) {
        if (intervalMs <= 0) return;
        com.alretra.superboost.core.alarm.scheduler.AdController.nextAlarmTime = new Date(System.currentTimeMillis() + intervalMs);
        com.alretra.superboost.core.alarm.scheduler.AdController.schedule(context,
                com.alretra.superboost.core.alarm.scheduler.AdController.prepare(context), null);
    }
}
