package com.alretra.superboost.home.gameboost.data.database;

import android.net.Uri;

/** The running_app table of the game boost database: its columns, its query and its provider URI. */
public final class RunningAppTable {
    public static final String createSql = "CREATE TABLE running_app (_id INTEGER PRIMARY KEY AUTOINCREMENT, app_name TEXT,"
            + " app_package_name TEXT UNIQUE, app_process_id INTEGER, app_white_list INTEGER);";
    public static final String selectFrom = "SELECT * FROM running_app";
    public static final Uri contentUri = Uri.parse("content://" + AppsProvider.AUTHORITY + "/running_app");

    private RunningAppTable() {}

    /** The URI whose observers hear of any change to the table. */
    public static Uri notifyUri() {
        return contentUri;
    }

    /** The running apps the user put on the boost whitelist. */
    public static String whitelistQuery() {
        return selectFrom + " WHERE app_white_list = 1;";
    }
}
