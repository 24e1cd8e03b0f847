/*
 * Room data access interface for the tracking_events table: blocking list queries, an observable
 * LiveData query, inserts that overwrite rows with a clashing key, and deletes by entity or of the
 * whole table.
 */
package com.quaravex.eventlog.lib.database;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.quaravex.eventlog.lib.models.TrackingEvent;

import java.util.List;

@Dao
public interface TrackingEventDao {
    @Query("SELECT * FROM tracking_events")
    List<TrackingEvent> getAll();

    @Query("SELECT * FROM tracking_events WHERE eid IN (:eIds)")
    List<TrackingEvent> loadAllByIds(int[] eIds);

    @Query("SELECT * FROM tracking_events")
    LiveData<List<TrackingEvent>> loadAll();

    /**
     * REPLACE means re-inserting an event whose key already exists overwrites the stored row
     * instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<TrackingEvent> trackingEvents);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(TrackingEvent trackingEvent);

    @Delete
    void delete(TrackingEvent trackingEvent);

    @Delete
    void deleteList(List<TrackingEvent> trackingEvents);

    @Query("DELETE FROM tracking_events")
    void deleteAll();
}
