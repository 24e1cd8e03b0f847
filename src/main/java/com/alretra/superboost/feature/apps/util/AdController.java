package com.alretra.superboost.feature.apps.util;

import android.app.ActivityManager;
import android.content.Context;

import com.alretra.superboost.feature.apps.list.AppInfo2;

import java.util.ArrayList;
import java.util.List;

/** The CPU cooler's app list and stopping, done as the battery saver does it (process.data.util.AdController). */
public final class AdController {
    private AdController() {}

    public static ArrayList<AppInfo2> getApps(Context context) {
        ArrayList<AppInfo2> apps = new ArrayList<>();
        for (com.alretra.superboost.process.data.model.AppInfo2 p
                : com.alretra.superboost.process.data.util.AdController.loadProcesses(context)) {
            apps.add(new AppInfo2(p.getPackageName(), p.getAppName(), p.getIcon()));
        }
        return apps;
    }

    public static void killPackage(ActivityManager activityManager, String packageName) {
        com.alretra.superboost.process.data.util.AdController.killProcess(activityManager, packageName);
    }

    public static void refreshAll(Context context, List<AppInfo2> apps, ActivityManager activityManager) {
        com.alretra.superboost.process.data.util.AdController.optimizeAll(context, apps, activityManager);
    }
}
