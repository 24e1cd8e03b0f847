/*
 * Stores the notifications the cleaner collects in the SQLite table tbl_notification of
 * notification_clean.db, and reads and deletes them. A single shared helper is used. Callers add
 * rows with insert and read them one page of 50 at a time, newest post_time first, with
 * getRecords. They remove rows one by one with delete, or all at once with deleteAll. Every read
 * and write goes through db(). That reuses the connection cached by open() while it is still open,
 * so calling open() first is optional.
 */
package com.alretra.superboost.feature.noticlean.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.alretra.superboost.feature.noticlean.model.NotificationRecord;

import java.util.ArrayList;

/**
 * The notification cleaner's store (tbl_notification): the listener adds what it takes from the
 * status bar, the cleaner screen reads it 50 rows a page, newest first, and deletes it.
 */
public final class ForegroundNotificationManager extends SQLiteOpenHelper {
    public static final String TABLE = "tbl_notification";
    /**
     * Row count of one page, used as the LIMIT count in getRecords.
     */
    private static final int PAGE = 50;
    private static ForegroundNotificationManager instance;
    /**
     * Set only by open(); db() falls back to getWritableDatabase() when this is null or closed.
     */
    private SQLiteDatabase db;

    private ForegroundNotificationManager(Context context) {
        // The application context lets the singleton outlive any activity that first asks for it;
        // schema version 1 means onCreate runs once, when the file is first made.
        super(context.getApplicationContext(), "notification_clean.db", null, 1);
    }

    /**
     * Synchronized so two threads asking at the same time still get one helper and one database.
     */
    public static synchronized ForegroundNotificationManager getInstance(Context context) {
        if (instance == null) instance = new ForegroundNotificationManager(context);
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // id is the table's own key; notification_id is kept apart because it is the status bar's
        // id, and more than one row may share it.
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, package_name TEXT,"
                + " content TEXT, post_time INTEGER, notification_id INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public synchronized void open() {
        db = getWritableDatabase();
    }

    private SQLiteDatabase db() {
        // Falls back without caching, so each call after the cached connection closes asks the
        // helper again.
        return db != null && db.isOpen() ? db : getWritableDatabase();
    }

    public long insert(String title, String packageName, String content, long postTime, int notificationId) {
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("package_name", packageName);
        values.put("content", content);
        values.put("post_time", postTime);
        values.put("notification_id", notificationId);
        // SQLiteDatabase.insert returns the new row id, or -1 if the insert failed.
        return db().insert(TABLE, null, values);
    }

    /** One page of the table from offset, newest first. */
    public ArrayList<NotificationRecord> getRecords(String table, int offset) {
        ArrayList<NotificationRecord> records = new ArrayList<>();
        try (Cursor c = db().query(table, new String[]{"id", "title", "package_name", "content", "post_time", "notification_id"},
                null, null, null, null, "post_time DESC", offset + "," + PAGE)) {
            while (c.moveToNext()) {
                // Column indexes follow the projection array above, so the two must change
                // together.
                records.add(new NotificationRecord(c.getInt(0), c.getString(1), c.getString(2), c.getString(3), c.getLong(4), c.getInt(5)));
            }
        }
        return records;
    }

    public int delete(String table, String column, String value) {
        return db().delete(table, column + " = ?", new String[]{value});
    }

    public int deleteAll(String table) {
        return db().delete(table, null, null);
    }
}
