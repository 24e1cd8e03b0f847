package com.alretra.superboost.feature.gameboost.task;

import android.app.ActivityManager;
import android.content.Context;
import android.os.AsyncTask;

import java.util.HashSet;
import java.util.Set;

/** Frees memory for the game: stops the background processes of the running apps a boost may stop. */
public class GameBoostBoostTask extends AsyncTask<Void, Void, Integer> {
    private final Context context;

    public GameBoostBoostTask(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public Integer doInBackground(Void... voids) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        int stopped = 0;
        Set<String> seen = new HashSet<String>();
        for (GameBoostAppInfo app : GameBoostLoadAppsTask.runningApps(context)) {
            if (!seen.add(app.packageName)) continue;
            am.killBackgroundProcesses(app.packageName);
            stopped++;
        }
        return stopped;
    }
}
