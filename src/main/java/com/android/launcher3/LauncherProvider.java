/*
 * Serves the launcher's two SQLite tables to content resolver calls. Each URI passes through
 * table() to pick and check the table, and through where() to add a row id when one is given. The
 * change methods notify observers of the URI only when rows changed. The call method hands out
 * home page ids from the helper's in-memory counter, which is shared by all callers.
 */
package com.android.launcher3;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.Bundle;

import com.android.launcher3.LauncherSettings.Favorites;
import com.android.launcher3.LauncherSettings.Settings;
import com.android.launcher3.LauncherSettings.WorkspaceScreens;

/**
 * Serves the launcher database (launcher.db): content://AUTHORITY/favorites[/id] and
 * content://AUTHORITY/workspaceScreens, and the call generate_new_screen_id. Only this app reads
 * it (not exported).
 */
public class LauncherProvider extends ContentProvider {

    private DatabaseHelper mHelper;

    @Override
    public boolean onCreate() {
        mHelper = new DatabaseHelper(getContext());
        return true;
    }

    /** The table a URI names; an unknown one is refused. */
    private static String table(Uri uri) {
        // A URI with no path gets "", which fails the check below, so the bare authority URI is
        // refused; for favorites/7 this returns "favorites".
        String t = uri.getPathSegments().isEmpty() ? "" : uri.getPathSegments().get(0);
        if (!Favorites.TABLE_NAME.equals(t) && !WorkspaceScreens.TABLE_NAME.equals(t)) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return t;
    }

    /** selection narrowed to the row id when the URI ends in one. */
    private static String where(Uri uri, String selection) {
        // A second segment is taken as the row id; for favorites/7 with selection "container=-100"
        // this gives "(container=-100) AND _id=7", and the parentheses stop an OR in the caller's
        // selection from escaping the id filter.
        if (uri.getPathSegments().size() < 2) return selection;
        String byId = "_id=" + ContentUris.parseId(uri);
        return selection == null ? byId : "(" + selection + ") AND " + byId;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        Cursor c = mHelper.getReadableDatabase().query(table(uri), projection,
                where(uri, selection), selectionArgs, null, null, sortOrder);
        // Watching this URI lets the cursor's observers see the notifyChange sent by insert,
        // update and delete on the same URI.
        c.setNotificationUri(getContext().getContentResolver(), uri);
        return c;
    }

    @Override
    public String getType(Uri uri) {
        return "vnd.android.cursor.dir/" + table(uri);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = mHelper.getWritableDatabase().insert(table(uri), null, values);
        // SQLiteDatabase.insert returns -1 on failure, so the caller gets null and no change is
        // announced.
        if (id < 0) return null;
        notifyChange(uri);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int n = mHelper.getWritableDatabase().delete(table(uri), where(uri, selection), selectionArgs);
        // Observers are only woken when a row was actually removed; update below follows the same
        // rule.
        if (n > 0) notifyChange(uri);
        return n;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int n = mHelper.getWritableDatabase().update(table(uri), values, where(uri, selection),
                selectionArgs);
        if (n > 0) notifyChange(uri);
        return n;
    }

    private void notifyChange(Uri uri) {
        getContext().getContentResolver().notifyChange(uri, null);
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        if (Settings.METHOD_NEW_SCREEN_ID.equals(method)) {
            Bundle result = new Bundle();
            result.putLong(Settings.EXTRA_VALUE, mHelper.generateNewScreenId());
            return result;
        }
        // Any other method name gives null rather than an error.
        return null;
    }

    static class DatabaseHelper extends SQLiteOpenHelper {
        /** The highest page id handed out, so a reserved id is not given twice before it is saved. */
        private long mMaxScreenId = -1;

        DatabaseHelper(Context context) {
            // The file name comes from the device profile, and schema version 2 makes older
            // version 1 files go through onUpgrade.
            super(context, LauncherAppState.getInstance(context).getInvariantDeviceProfile().dbFile, null, 2);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // The rank column here matches the one onUpgrade adds, so new and upgraded databases
            // end with the same columns.
            db.execSQL("CREATE TABLE " + Favorites.TABLE_NAME + " (_id INTEGER PRIMARY KEY, "
                    + "title TEXT, intent TEXT, container INTEGER, screen INTEGER, "
                    + "cellX INTEGER, cellY INTEGER, spanX INTEGER, spanY INTEGER, "
                    + "itemType INTEGER, icon BLOB, rank INTEGER NOT NULL DEFAULT 0)");
            db.execSQL("CREATE TABLE " + WorkspaceScreens.TABLE_NAME
                    + " (_id INTEGER PRIMARY KEY, screenRank INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Version 2 keeps the apps' order in folders.
            if (oldVersion < 2) db.execSQL("ALTER TABLE " + Favorites.TABLE_NAME + " ADD COLUMN rank INTEGER NOT NULL DEFAULT 0");
        }

        synchronized long generateNewScreenId() {
            // A negative value means the table has not been read yet; with stored ids 1 to 3 the
            // first call returns 4 and the next returns 5 even if 4 was never saved, and an empty
            // table gives 0 so the first id is 1.
            if (mMaxScreenId < 0) {
                mMaxScreenId = DatabaseUtils.longForQuery(getReadableDatabase(),
                        "SELECT IFNULL(MAX(_id), 0) FROM " + WorkspaceScreens.TABLE_NAME, null);
            }
            return ++mMaxScreenId;
        }
    }
}
