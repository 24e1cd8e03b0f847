/*
 * Wraps the system LauncherApps service in one shared instance bound to an application context.
 * getActivityList passes the call straight through and turns a null answer into an empty list, so
 * callers can loop over it without checks.
 */
package com.android.launcher3.compat;

import android.content.Context;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;
import android.os.UserHandle;

import java.util.Collections;
import java.util.List;

/** The system's LauncherApps for the launcher's callers: one per process. */
public class LauncherAppsCompat {

    private static LauncherAppsCompat sInstance;

    private final Context mContext;
    private final LauncherApps mLauncherApps;

    public static synchronized LauncherAppsCompat getInstance(Context context) {
        // Falls back to the given context when it has no application context.
        Context app = context.getApplicationContext() != null
                ? context.getApplicationContext() : context;
        // A call with a different application context builds a new instance instead of reusing one
        // bound to the old context.
        if (sInstance == null || sInstance.mContext != app) {
            sInstance = new LauncherAppsCompat(app);
        }
        return sInstance;
    }

    private LauncherAppsCompat(Context context) {
        mContext = context;
        mLauncherApps = context.getSystemService(LauncherApps.class);
    }

    /** The launchable activities of packageName (all packages if null) for user. */
    public List<LauncherActivityInfo> getActivityList(String packageName, UserHandle user) {
        List<LauncherActivityInfo> list = mLauncherApps.getActivityList(packageName, user);
        // Collections.emptyList() cannot be changed, so callers must not add to the result.
        return list != null ? list : Collections.emptyList();
    }
}
