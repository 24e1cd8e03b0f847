package com.alretra.superboost.module.ads.controller;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alretra.superboost.NotificationFactory;
import com.android.launcher3.Utilities;

import android.app.NotificationManager;

/**
 * The Super Boost service's reminder: every interval it refreshes the boost status notification
 * (id 1001, RAM in use) while boost is on. A later schedule replaces the earlier one.
 */
public final class AdController {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static Runnable pending;

    private AdController() {}

    public static synchronized void schedule(Context context, long intervalMs) {
        final Context app = context.getApplicationContext();
        if (pending != null) HANDLER.removeCallbacks(pending);
        if (intervalMs <= 0) return;
        pending = new Runnable() {
            @Override
            public void run() {
                if (!Utilities.isAppBoostEnable(app)) return;
                ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                        .notify(1001, NotificationFactory.createBoostNotification(app, false));
                HANDLER.postDelayed(this, intervalMs);
            }
        };
        HANDLER.postDelayed(pending, intervalMs);
    }
}
