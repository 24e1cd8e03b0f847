package com.quaravex.eventlog.lib.sync;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.quaravex.eventlog.lib.database.EventDataSource;

/**
 * Uploads the stored tracking events, one request each, and deletes the ones the server accepted.
 * Started by SyncEventManager when a network is available.
 */
public class SyncEventWorker extends Worker {
    private static final String TAG = "SyncEventWorker";

    public SyncEventWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * Events that fail to send stay stored for the next run. Only an unexpected error (such as an
     * unreadable database) asks WorkManager to retry.
     */
    @NonNull
    @Override
    public Result doWork() {
        try {
            EventDataSource.getInstance(getApplicationContext()).syncTrackingEvents();
            return Result.success();
        } catch (RuntimeException e) {
            Log.e(TAG, "doWork: ", e);
            return Result.retry();
        }
    }
}
