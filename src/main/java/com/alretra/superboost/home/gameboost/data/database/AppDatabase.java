package com.alretra.superboost.home.gameboost.data.database;

import android.content.Context;

import com.alretra.superboost.home.gameboost.data.repo.AppInfoStore;

/** Entry to the game boost database for the data sync. */
public final class AppDatabase {
    private AppDatabase() {}

    public static AppInfoStore getAppInfoStore(Context context) {
        return new AppInfoStore(context.getContentResolver());
    }
}
