/*
 * Reposts the boost status notification with id 1001 once a minute on the main thread, through one
 * shared instance. start() begins the loop at once and release() ends it. Each pass posts only
 * while app boost is enabled, but the loop keeps going either way.
 */
package com.alretra.superboost.module.boost.manager;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alretra.superboost.NotificationFactory;
import com.android.launcher3.Utilities;

/** Keeps the boost status notification (id 1001) current: reposts it every minute between start and release. */
public final class ForegroundNotificationManager {
    private static final long PERIOD_MS = 60_000;
    private static ForegroundNotificationManager instance;
    private final Context context;
    /**
     * Bound to the main looper, so refresh always runs on the main thread whichever thread calls
     * start.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable refresh = new Runnable() {
        @Override
        public void run() {
            if (Utilities.isAppBoostEnable(context)) {
                ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                        .notify(1001, NotificationFactory.createBoostNotification(context, false));
            }
            // Rescheduled even when boost is off, so posting resumes on the next pass once it is
            // turned back on.
            handler.postDelayed(this, PERIOD_MS);
        }
    };

    private ForegroundNotificationManager(Context context) {
        // The application context keeps the singleton and its runnable from holding an activity.
        this.context = context.getApplicationContext();
    }

    public static synchronized ForegroundNotificationManager getInstance(Context context) {
        if (instance == null) instance = new ForegroundNotificationManager(context);
        return instance;
    }

    public void start() {
        // Clearing first means calling start twice still leaves a single loop and not two
        // interleaved ones.
        handler.removeCallbacks(refresh);
        handler.post(refresh);
    }

    public void release() {
        handler.removeCallbacks(refresh);
    }
}
