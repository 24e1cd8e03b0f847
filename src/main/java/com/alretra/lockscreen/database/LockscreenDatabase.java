/*
 * Provides one process-wide Room database, named "lockscreen_database", that exposes the
 * LockScreenItem DAO. It is built lazily from the application context, so no activity is retained.
 */
package com.alretra.lockscreen.database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

public abstract class LockscreenDatabase extends RoomDatabase {
    public abstract LockScreenItemDao lockScreenItemDao();

    public static volatile LockscreenDatabase instance;

    public static LockscreenDatabase getInstance(Context context) {
        // Double-checked locking: the volatile field lets later callers skip the lock once the
        // database exists.
        if (instance == null) {
            synchronized (LockscreenDatabase.class) {
                if (instance == null) {
                    instance = Room.databaseBuilder(context.getApplicationContext(),
                            LockscreenDatabase.class, "lockscreen_database")
                            .allowMainThreadQueries()
                            .build();
                }
            }
        }
        return instance;
    }
}
