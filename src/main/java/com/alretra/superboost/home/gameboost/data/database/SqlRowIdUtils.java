package com.alretra.superboost.home.gameboost.data.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/** Row counts of the provider's raw SQL writes. */
public final class SqlRowIdUtils {
    private SqlRowIdUtils() {}

    /** Rows changed by the last INSERT, UPDATE or DELETE on this connection (SQLite's changes()). */
    public static int countChanges(SQLiteDatabase db) {
        try (Cursor c = db.rawQuery("SELECT changes()", null)) {
            return c.moveToFirst() ? c.getInt(0) : 0;
        }
    }
}
