package com.alretra.superboost.feature.gameboost.task;

import android.app.ActivityManager;
import android.content.Context;
import android.os.AsyncTask;

import com.alretra.superboost.utils.EventLogger;

import java.util.ArrayList;
import java.util.List;

/** Lists the running apps a boost may stop (not this app, not system apps). */
public class GameBoostLoadAppsTask extends AsyncTask<Void, Void, ArrayList<GameBoostAppInfo>> {
    protected final Context context;

    public GameBoostLoadAppsTask(Context context) {
        this.context = context.getApplicationContext();
    }

    public static ArrayList<GameBoostAppInfo> runningApps(Context context) {
        ArrayList<GameBoostAppInfo> apps = new ArrayList<>();
        List<ActivityManager.RunningAppProcessInfo> processes =
                ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo p : processes) {
                if (!EventLogger.isProtectedPackage(context, p.processName)) {
                    apps.add(new GameBoostAppInfo(p.processName.split(":")[0], p.pid));
                }
            }
        }
        return apps;
    }

    @Override
    public ArrayList<GameBoostAppInfo> doInBackground(Void... voids) {
        return runningApps(context);
    }

    @Override
    public void onPostExecute(ArrayList<GameBoostAppInfo> apps) {
    }
}
