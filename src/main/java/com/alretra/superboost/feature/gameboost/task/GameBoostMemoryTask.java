package com.alretra.superboost.feature.gameboost.task;

import android.app.ActivityManager;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Debug;

import java.util.ArrayList;
import java.util.List;

/** The memory (PSS, in kB) each of the given running apps holds. */
public class GameBoostMemoryTask extends AsyncTask<Void, Void, List<Integer>> {
    private final Context context;
    private final List<GameBoostAppInfo> apps;

    public GameBoostMemoryTask(Context context, List<GameBoostAppInfo> apps) {
        this.context = context.getApplicationContext();
        this.apps = apps;
    }

    @Override
    public List<Integer> doInBackground(Void... voids) {
        List<Integer> sizes = new ArrayList<>();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (GameBoostAppInfo app : apps) {
            Debug.MemoryInfo[] info = am.getProcessMemoryInfo(new int[]{app.pid});
            sizes.add(info != null && info.length > 0 ? info[0].getTotalPss() : 0);
        }
        return sizes;
    }

    @Override
    public void onPostExecute(List<Integer> sizes) {
    }
}
