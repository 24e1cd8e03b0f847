/*
 * Schedules SyncEventWorker through WorkManager, either once or every hour, and only while a
 * network connection is available. Each start call first cancels pending work with its own tag and
 * then enqueues a fresh request, so repeated calls replace requests rather than piling them up;
 * stopAll cancels both tags.
 */
package com.quaravex.eventlog.lib.sync;

import android.content.Context;

import androidx.work.Constraints;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;

import java.util.concurrent.TimeUnit;

public class SyncEventManager {

    public static final String syncTag = "sync_otp";

    public static final String syncPeriodicTag = "sync_periodic";

    public static void startOneTime(Context context) {
        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED).build();
        WorkRequest workRequest = new OneTimeWorkRequest.Builder(SyncEventWorker.class)
                .addTag(syncTag)
                .setConstraints(constraints)
                .build();
        WorkManager.getInstance(context).cancelAllWorkByTag(syncTag);
        WorkManager.getInstance(context).enqueue(workRequest);
    }

    public static void startPeriodic(Context context) {

        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED).build();
        // Runs at most once per hour within a 15-minute flex window at the end of each period, and
        // the first run waits an hour after enqueueing.
        WorkRequest workRequest = new PeriodicWorkRequest.Builder(SyncEventWorker.class,
                1, TimeUnit.HOURS, 15, TimeUnit.MINUTES)
                .setInitialDelay(1, TimeUnit.HOURS)
                .addTag(syncPeriodicTag)
                .setConstraints(constraints)
                .build();

        WorkManager.getInstance(context).cancelAllWorkByTag(syncPeriodicTag);
        WorkManager.getInstance(context).enqueue(workRequest);
    }


    public static void stopAll(Context context) {
        WorkManager.getInstance(context).cancelAllWorkByTag(syncTag);
        WorkManager.getInstance(context).cancelAllWorkByTag(syncPeriodicTag);
     }

}
