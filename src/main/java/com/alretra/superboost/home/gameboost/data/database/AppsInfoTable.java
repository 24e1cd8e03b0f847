package com.alretra.superboost.home.gameboost.data.database;

import android.net.Uri;

/** The apps_info table of the game boost database: its columns, its query and its provider URI. */
public final class AppsInfoTable {
    public static final String createSql = "CREATE TABLE apps_info (_id INTEGER PRIMARY KEY AUTOINCREMENT, app_name TEXT,"
            + " app_package_name TEXT UNIQUE, app_uid INTEGER);";
    public static final String selectFrom = "SELECT * FROM apps_info";
    public static final Uri contentUri = Uri.parse("content://" + AppsProvider.AUTHORITY + "/apps_info");

    private AppsInfoTable() {}

    /** The URI whose observers hear of any change to the table. */
    public static Uri notifyUri() {
        return contentUri;
    }
}
