/*
 * Creates apps.db with its four game boost tables through one shared helper. The SQL for each
 * table comes from that table's class.
 */
package com.alretra.superboost.home.gameboost.data.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The game boost database behind AppsProvider: installed apps, pre-installed apps, games, running apps. */
public final class AppsDatabaseHelper extends SQLiteOpenHelper {
    private static AppsDatabaseHelper instance;

    private AppsDatabaseHelper(Context context) {
        // Application context, so the singleton holds no activity; version 1 means onCreate runs
        // only when apps.db does not exist yet.
        super(context.getApplicationContext(), "apps.db", null, 1);
    }

    public static synchronized AppsDatabaseHelper getInstance(Context context) {
        if (instance == null) instance = new AppsDatabaseHelper(context);
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // All four CREATE statements run on the first open; a table added later would need
        // onCreate to run again, which only happens on a fresh database file.
        db.execSQL(AppsInfoTable.createSql);
        db.execSQL(PreInstallAppInfoTable.createSql);
        db.execSQL(GameBoosterTable.createSql);
        db.execSQL(RunningAppTable.createSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
