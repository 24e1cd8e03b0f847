/*
 * Declares the storage operations for tracking events: insert one, observe all as LiveData, and
 * delete a given list.
 */
package app.events;

import androidx.lifecycle.LiveData;

import com.quaravex.eventlog.lib.models.TrackingEvent;

import java.util.List;

public interface EventDao {
    void insert(TrackingEvent event);

    LiveData getAllEvents();

    void deleteEvents(List<TrackingEvent> events);
}
