/*
 * Keeps tracking events in a local Room table and forwards them to the event server. One
 * process-wide instance, created lazily with double-checked locking, owns the database handle.
 * Inserts and deletes are posted to the shared disk executor and each runs in a transaction.
 * syncTrackingEvents instead runs on the caller's thread, posts every stored event in turn, then
 * deletes only those the server answered.
 */
package com.quaravex.eventlog.lib.database;

import android.content.Context;
import android.util.Log;

import androidx.annotation.WorkerThread;
import androidx.lifecycle.LiveData;

import com.quaravex.eventlog.lib.AppExecutors;
import com.quaravex.eventlog.lib.models.TrackingEvent;
import com.quaravex.eventlog.lib.models.TrackingResponse;
import com.quaravex.eventlog.lib.service.TrackingApiService;
import com.quaravex.eventlog.lib.service.TrackingService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class EventDataSource {

    /**
     * volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile EventDataSource INSTANCE;

    private final EventDB appDatabase;

    /**
     * Observable query over the whole table, set once in the constructor.
     */
    public LiveData<List<TrackingEvent>> trackingEventList;

    private final Executor executor = AppExecutors.get().diskIO;

    private static final String TAG = "EventDataSource";


    private EventDataSource(Context context) {
        appDatabase = EventDB.getInstance(context);
        trackingEventList = appDatabase.trackingEventDao().loadAll();
    }

    /**
     * The context from the first call is the one the database is opened with; later calls ignore
     * their argument.
     */
    public static EventDataSource getInstance(Context context) {
        if (INSTANCE == null) {
            synchronized (EventDataSource.class) {
                if (INSTANCE == null) {
                    INSTANCE = new EventDataSource(context);
                }
            }
        }
        return INSTANCE;
    }

    public void deleteLocalUserData() {
        executor.execute(() -> appDatabase.runInTransaction(() -> appDatabase.trackingEventDao().deleteAll()));
    }

    @WorkerThread
    public void syncTrackingEvents() {
        // Read from the table: the LiveData holds no value while nothing observes it.
        List<TrackingEvent> list = appDatabase.trackingEventDao().getAll();
        if (list != null && !list.isEmpty()) {
            Log.i(TAG, "start syncTrackingEvents --- " + list.size());
            TrackingApiService apiService = TrackingService.getInstance();
            List<TrackingEvent> success = new ArrayList<>();
            do {
                if (list.size() > 0) {
                    try {
                        TrackingEvent event = list.get(0);
                        // execute() blocks for the network round trip; a non-null body counts as
                        // success, while a null body or an IOException leaves the event in the
                        // table for a later sync.
                        TrackingResponse res = apiService.sendEvent(event).execute().body();
                        if (res != null) {
                            success.add(event);
                        }
                    } catch (IOException ignored) {
                    }
                    // The head is removed whether or not the send worked, so the loop makes
                    // exactly one attempt per event.
                    list.remove(0);
                }
            } while (!list.isEmpty());
            // Only the answered events are deleted, in one transaction; if none succeeded the list
            // is empty and no row is removed.
            appDatabase.runInTransaction(() -> appDatabase.trackingEventDao().deleteList(success));
        } else {
            Log.i(TAG, "no data tracking local");
        }
    }

    public void updateTrackingEvent(TrackingEvent trackingEvent) {
        executor.execute(() -> appDatabase.runInTransaction(() -> appDatabase.trackingEventDao().insert(trackingEvent)));
    }

    public void updateTrackingEventList(List<TrackingEvent> trackingEventList) {
        executor.execute(() -> appDatabase.runInTransaction(() -> appDatabase.trackingEventDao().insertAll(trackingEventList)));
    }
}
