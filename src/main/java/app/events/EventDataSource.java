/*
 * Keeps one process-wide access point to the tracking-event database. addEvent queues an insert on
 * a background executor, while syncTrackingEvents uploads the events currently held by the
 * LiveData and then deletes the ones that got a response. Both paths share the singleton's
 * database and the LiveData created once in the constructor, so a sync only sees rows that the
 * LiveData has already delivered.
 */
package app.events;

import concurrency.AppExecutors;

import network.ApiClient;
import network.EventApi;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.LiveData;

import com.quaravex.eventlog.lib.database.EventDB;
import com.quaravex.eventlog.lib.models.TrackingEvent;
import com.quaravex.eventlog.lib.models.TrackingResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class EventDataSource {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile EventDataSource instance;
    private final EventDB database;
    public LiveData events;
    private final Executor executor = AppExecutors.get().executor;

    private EventDataSource(Context context) {
        database = EventDB.getInstance(context);
        events = database.eventDao().getAllEvents();
    }

    /**
     * Only the first call's context is used; later calls return the existing instance and ignore
     * the argument.
     */
    public static EventDataSource getInstance(Context context) {
        if (instance == null) {
            synchronized (EventDataSource.class) {
                if (instance == null) {
                    instance = new EventDataSource(context);
                }
            }
        }

        return instance;
    }

    private void deleteEvents(List<TrackingEvent> events) {
        database.eventDao().deleteEvents(events);
    }

    private void insertEvent(TrackingEvent event) {
        database.eventDao().insert(event);
    }

    private void insertEventInTransaction(TrackingEvent event) {
        database.runInTransaction(() -> {
            insertEvent(event);
        });
    }

    public void syncTrackingEvents() {
        // getValue holds only what the LiveData last delivered, so it may be null or lag behind
        // recent inserts; a null or empty list takes the else branch.
        List<TrackingEvent> eventList = (List<TrackingEvent>) events.getValue();
        if (eventList != null && !eventList.isEmpty()) {
            Log.i("EventDataSource", "start syncTrackingEvents --- " + eventList.size());
            // Copied so that removing sent entries does not change the list the LiveData holds.
            eventList = new ArrayList<>(eventList);
            EventApi apiService = ApiClient.get();
            List<TrackingEvent> successSentEvent = new ArrayList<>();
            // Sends the stored events one by one; only the ones the server answered are deleted locally.
            do {
                if (eventList.size() > 0) {
                    TrackingEvent e = eventList.get(0);
                    try {
                        TrackingResponse response = (TrackingResponse) apiService.send(e).execute().a();
                        if (response != null) {
                            successSentEvent.add(e);
                        }
                    } catch (IOException ignored) {
                    }
                    // Removed after every attempt, failures included, so each event is tried once
                    // per sync. After an IOException the event stays in the database for the next
                    // sync.
                    eventList.remove(0);
                }
            } while (!eventList.isEmpty());
            database.runInTransaction(() -> {
                deleteEvents(successSentEvent);
            });
        } else {
            Log.i("EventDataSource", "no data tracking local");
        }
    }

    public void addEvent(TrackingEvent event) {
        executor.execute(() -> insertEventInTransaction(event));
    }
}
