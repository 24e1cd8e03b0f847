/*
 * Stores and loads lock-screen designs in the LockScreenItem table through Room's database object,
 * mapping each row to a LockedApp by column name. Both reads share one cursor-to-object loop,
 * while save builds the column values itself and writes them inside a transaction. The widget list
 * lives in one text column as a JSON array, written by save and parsed back by the read loop.
 */
package com.alretra.lockscreen.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SimpleSQLiteQuery;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import lock.screen.core.model.LockedApp;

/** Written by hand in the shape Room generates for {@link LockScreenItemDao}. */
public final class LockScreenItemDaoImpl implements LockScreenItemDao {
    private final RoomDatabase db;

    public LockScreenItemDaoImpl(RoomDatabase db) {
        this.db = db;
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public List<LockedApp> getAll() {
        return read(new SimpleSQLiteQuery("SELECT * FROM `LockScreenItem` ORDER BY `lockId`"));
    }

    @Override
    public LockedApp getById(long lockId) {
        // The id is passed as a query argument; when no row matches, the result is null rather
        // than an exception.
        List<LockedApp> rows = read(new SimpleSQLiteQuery("SELECT * FROM `LockScreenItem` WHERE `lockId` = ?", new Object[]{lockId}));
        return rows.isEmpty() ? null : rows.get(0);
    }

    @Override
    public long save(LockedApp item) {
        ContentValues values = new ContentValues();
        // An id of 0 or less leaves lockId out, so SQLite assigns a new one; a positive id with
        // CONFLICT_REPLACE overwrites the row already stored under it.
        if (item.getId() > 0) values.put("lockId", item.getId());
        values.put("color", item.getColor());
        values.put("font", item.getFont());
        // The widget list is stored as a JSON array string, so two specs a and b become ["a","b"]
        // and read back in that order.
        values.put("widgets", new JSONArray(item.getWidgetSpecs()).toString());
        values.put("pathwallpapernormal", item.getWallpaperPath());
        values.put("pathwallpaperblur", item.getThumbnailPath());
        // If the insert throws, endTransaction in the finally block runs without
        // setTransactionSuccessful, so the write is rolled back.
        db.beginTransaction();
        try {
            long id = db.getOpenHelper().getWritableDatabase().insert("LockScreenItem", SQLiteDatabase.CONFLICT_REPLACE, values);
            db.setTransactionSuccessful();
            // The resulting id is written back, so the caller's object now refers to the stored
            // row.
            item.setId(id);
            return id;
        } finally {
            db.endTransaction();
        }
    }

    private List<LockedApp> read(SimpleSQLiteQuery query) {
        List<LockedApp> out = new ArrayList<>();
        try (Cursor c = db.query(query)) {
            while (c.moveToNext()) {
                LockedApp item = new LockedApp();
                item.setId(c.getLong(c.getColumnIndexOrThrow("lockId")));
                item.setColor(c.getString(c.getColumnIndexOrThrow("color")));
                item.setFont(c.getInt(c.getColumnIndexOrThrow("font")));
                item.setWallpaperPath(c.getString(c.getColumnIndexOrThrow("pathwallpapernormal")));
                item.setThumbnailPath(c.getString(c.getColumnIndexOrThrow("pathwallpaperblur")));
                List<String> widgets = new ArrayList<>();
                // A null widgets column also yields an empty list, so setWidgetSpecs always
                // receives a list.
                String json = c.getString(c.getColumnIndexOrThrow("widgets"));
                if (json != null) {
                    try {
                        JSONArray arr = new JSONArray(json);
                        for (int i = 0; i < arr.length(); i++) widgets.add(arr.getString(i));
                    } catch (JSONException ignored) {
                        // a damaged list reads as no widgets
                    }
                }
                item.setWidgetSpecs(widgets);
                out.add(item);
            }
        }
        return out;
    }
}
