package com.alretra.superboost.home.gameboost.data.database;

import android.net.Uri;

/** The game_booster table of the game boost database: its columns, its query and its provider URI. */
public final class GameBoosterTable {
    public static final String createSql = "CREATE TABLE game_booster (_id INTEGER PRIMARY KEY AUTOINCREMENT, app_name TEXT,"
            + " app_package_name TEXT UNIQUE, gameboost_on INTEGER);";
    public static final String selectFrom = "SELECT * FROM game_booster";
    public static final Uri contentUri = Uri.parse("content://" + AppsProvider.AUTHORITY + "/game_booster");

    private GameBoosterTable() {}

    /** The URI whose observers hear of any change to the table. */
    public static Uri notifyUri() {
        return contentUri;
    }
}
