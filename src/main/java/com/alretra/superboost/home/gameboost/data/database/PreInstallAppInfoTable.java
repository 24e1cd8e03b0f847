package com.alretra.superboost.home.gameboost.data.database;

import android.net.Uri;

/** The pre_install_app_info table of the game boost database: its columns, its query and its provider URI. */
public final class PreInstallAppInfoTable {
    public static final String createSql = "CREATE TABLE pre_install_app_info (_id INTEGER PRIMARY KEY AUTOINCREMENT, app_name TEXT,"
            + " app_package_name TEXT UNIQUE, app_uid INTEGER, app_enable INTEGER);";
    public static final String selectFrom = "SELECT * FROM pre_install_app_info";
    public static final Uri contentUri = Uri.parse("content://" + AppsProvider.AUTHORITY + "/pre_install_app_info");

    private PreInstallAppInfoTable() {}

    /** The URI whose observers hear of any change to the table. */
    public static Uri notifyUri() {
        return contentUri;
    }
}
