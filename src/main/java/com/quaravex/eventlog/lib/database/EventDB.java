/*
 * Opens event_log.db lazily through Room with double-checked locking, so every caller shares one
 * database.
 */
package com.quaravex.eventlog.lib.database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.quaravex.eventlog.lib.models.TrackingEvent;

/**
 * Local store of tracking events waiting to be uploaded. One instance per process, built on the
 * application context.
 */
@Database(entities = {TrackingEvent.class}, version = 1, exportSchema = false)
public abstract class EventDB extends RoomDatabase {
    private static final String DB_NAME = "event_log.db";

    // volatile lets the unlocked first check see an instance fully built by another thread.
    private static volatile EventDB sInstance;

    public abstract TrackingEventDao trackingEventDao();

    public static EventDB getInstance(Context context) {
        if (sInstance == null) {
            synchronized (EventDB.class) {
                if (sInstance == null) {
                    // Using the application context keeps a passed-in activity from being held by
                    // the singleton.
                    sInstance = Room.databaseBuilder(context.getApplicationContext(), EventDB.class, DB_NAME)
                            .build();
                }
            }
        }
        return sInstance;
    }
}
