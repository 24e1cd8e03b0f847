/*
 * Builds the battery saver's list of apps that can be stopped, and stops the ones the user left
 * selected and not whitelisted. loadProcesses walks the launcher activities and keeps non-system,
 * not-stopped apps. It leaves out this app and any package EventLogger marks as protected.
 * optimizeAll then calls killBackgroundProcesses for each chosen app.
 */
package com.alretra.superboost.process.data.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.alretra.superboost.process.data.model.AppInfo2;
import com.alretra.superboost.utils.EventLogger;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The battery saver's process list: launchable user apps that are not stopped, and stopping them. */
public final class AdController {
    private AdController() {}

    /** Launchable, non-system, not-stopped apps other than this one and protected ones, each selected. */
    public static ArrayList<AppInfo2> loadProcesses(Context context) {
        PackageManager pm = context.getPackageManager();
        ArrayList<AppInfo2> result = new ArrayList<>();
        // An app with several launcher activities is returned once per activity; seen keeps only
        // its first entry.
        Set<String> seen = new HashSet<>();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        for (ResolveInfo ri : pm.queryIntentActivities(launcher, 0)) {
            ApplicationInfo ai = ri.activityInfo.applicationInfo;
            String pkg = ai.packageName;
            // seen.add runs first, so this app's own package is also marked seen and skipped for
            // good.
            if (!seen.add(pkg) || pkg.equals(context.getPackageName())) continue;
            // Skips the app if either flag is set: a system app, or one stopped since install or
            // force stop, which has nothing running to stop.
            if ((ai.flags & (ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_STOPPED)) != 0) continue;
            if (EventLogger.isProtectedPackage(context, pkg)) continue;
            // AppInfo2 starts out selected and not whitelisted, so every listed app is stopped
            // unless the user changes it.
            result.add(new AppInfo2(pkg, String.valueOf(ai.loadLabel(pm)), ai.loadIcon(pm)));
        }
        return result;
    }

    public static void killProcess(ActivityManager activityManager, String packageName) {
        // killBackgroundProcesses needs the KILL_BACKGROUND_PROCESSES permission and only ends
        // processes the system sees as background.
        activityManager.killBackgroundProcesses(packageName);
    }

    /** Stops every selected, non-whitelisted app of the list. */
    public static void optimizeAll(Context context, List<? extends AppInfo2> apps, ActivityManager activityManager) {
        for (AppInfo2 app : apps) {
            // Unselected and whitelisted apps are left running.
            if (app.isSelected() && !app.isWhitelisted()) {
                // A SecurityException for one app is dropped so the rest of the list is still
                // stopped.
                try {
                    killProcess(activityManager, app.getPackageName());
                } catch (SecurityException ignored) {
                }
            }
        }
    }
}
