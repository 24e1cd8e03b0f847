package com.alretra.superboost.home.gameboost.data.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.alretra.superboost.feature.gameboost.model.GameBoostApp;

/**
 * Rows of game_booster as the game boost screens use them: gameboost_on is 2 for a chosen game,
 * 1 for an app that is not one.
 */
public final class AppRecordValues {
    public static final Uri CONTENT_URI = GameBoosterTable.contentUri;

    private AppRecordValues() {}

    /** The apps whose gameboost_on is the given state. */
    public static Uri uriForBoostState(int state) {
        return Uri.withAppendedPath(CONTENT_URI, "type/" + state);
    }

    public static Uri buildUri(int state) {
        return uriForBoostState(state);
    }

    public static Uri uriForPackage(String packageName) {
        return Uri.withAppendedPath(CONTENT_URI, "package/" + packageName);
    }

    public static ContentValues toContentValues(String name, String packageName) {
        ContentValues values = new ContentValues();
        values.put("app_name", name);
        values.put("app_package_name", packageName);
        return values;
    }

    /** The game choice of one row. */
    public static ContentValues toContentValues(GameBoostApp app) {
        ContentValues values = new ContentValues();
        values.put("gameboost_on", app.boostState);
        return values;
    }

    public static GameBoostApp fromCursor(Cursor cursor) {
        GameBoostApp app = new GameBoostApp();
        app.id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
        app.label = app.name = cursor.getString(cursor.getColumnIndexOrThrow("app_name"));
        app.packageName = cursor.getString(cursor.getColumnIndexOrThrow("app_package_name"));
        app.boostState = cursor.getInt(cursor.getColumnIndexOrThrow("gameboost_on"));
        return app;
    }
}
