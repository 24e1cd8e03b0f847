package com.alretra.applockfingerprint.service;

import android.app.Notification;
import android.app.Service;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import androidx.core.app.NotificationCompat;

import com.alretra.applockfingerprint.PassCodeActivity;
import com.alretra.applockfingerprint.PatternActivity;
import com.alretra.applockfingerprint.utils.AppLockPrefs;
import com.alretra.dortanix.R;
import com.alretra.dortanix.notifications.NotificationChannelHelper;
import com.android.launcher3.Utilities;

/**
 * The app-lock watcher: a foreground service that reads, every half second, which app came to the
 * front (usage events) and, when it is a locked app, puts the unlock screen over it (passcode or
 * pattern, as set up) with that app as the current locked package. An app unlocked once stays open
 * until another app (or the home screen) comes to the front.
 */
public class AppLockService extends Service {
    static final int NOTIFICATION_ID = 1207;
    static final long CHECK_INTERVAL_MS = 500;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String lastForeground = "";
    private long lastEventTime = 0;

    private final Runnable check = new Runnable() {
        @Override
        public void run() {
            checkForeground();
            handler.postDelayed(this, CHECK_INTERVAL_MS);
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        NotificationChannelHelper.createChannels(this);
        Notification notification = new NotificationCompat.Builder(this, NotificationChannelHelper.CHANNEL_LAUNCHER)
                .setSmallIcon(R.drawable.ic_app_lock)
                .setContentTitle(getText(R.string.app_name))
                .setOngoing(true)
                .build();
        startForeground(NOTIFICATION_ID, notification);
        handler.removeCallbacks(check);
        handler.post(check);
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(check);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void checkForeground() {
        UsageStatsManager usm = (UsageStatsManager) getSystemService(Context.USAGE_STATS_SERVICE);
        if (usm == null) return;
        long now = System.currentTimeMillis();
        UsageEvents events = usm.queryEvents(Math.max(lastEventTime, now - 60_000), now + 1);
        UsageEvents.Event event = new UsageEvents.Event();
        while (events != null && events.hasNextEvent()) {
            events.getNextEvent(event);
            if (event.getEventType() == UsageEvents.Event.ACTIVITY_RESUMED && event.getTimeStamp() >= lastEventTime) {
                lastEventTime = event.getTimeStamp() + 1;
                onForeground(event.getPackageName(), event.getClassName());
            }
        }
    }

    private void onForeground(String pkg, String className) {
        if (pkg == null || pkg.equals(lastForeground)) return;
        // Our own unlock screen on top of the locked app: that app is still the one in front.
        if (pkg.equals(getPackageName()) && className != null
                && (className.equals(PassCodeActivity.class.getName()) || className.equals(PatternActivity.class.getName()))) {
            return;
        }
        lastForeground = pkg;
        if (!pkg.equals(getPackageName()) && Utilities.isLockPackage(this, pkg)) {
            AppLockPrefs.setCurrentLockedPackage(pkg);
            Intent lock = new Intent(this, AppLockPrefs.isPassCodeMode(this) ? PassCodeActivity.class : PatternActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .putExtra("init_param", 1)
                    .putExtra("enter_locked", 1);
            startActivity(lock);
        }
    }
}
