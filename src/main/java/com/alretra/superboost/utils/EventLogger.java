package com.alretra.superboost.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import com.alretra.dortanix.notifications.NotificationChannelHelper;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Device helpers and event logging of the Super Boost screens (the circle gauges size their strokes
 * and text from the screen; clicks go to Analytics).
 */
public final class EventLogger {
    private EventLogger() {
    }

    /** The screen width in pixels. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** Logs a Super Boost event to Analytics. */
    public static void logEvent(String name, Bundle params, Context context) {
        FirebaseAnalytics.getInstance(context).logEvent(name, params);
    }

    /** Whether the user left the Super Boost notification channel on (true before it exists). */
    public static boolean isChannelEnabled(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return true;
        NotificationManager nm = context.getSystemService(NotificationManager.class);
        NotificationChannel channel = nm == null ? null : nm.getNotificationChannel(NotificationChannelHelper.CHANNEL_BOOST);
        return channel == null || channel.getImportance() != NotificationManager.IMPORTANCE_NONE;
    }

    /** Whether the user gave this app usage access (the dashboard's boost needs it). */
    public static boolean hasUsageAccess(Context context) {
        android.app.AppOpsManager ops = (android.app.AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        return ops != null && ops.checkOpNoThrow(android.app.AppOpsManager.OPSTR_GET_USAGE_STATS,
                android.os.Process.myUid(), context.getPackageName()) == android.app.AppOpsManager.MODE_ALLOWED;
    }

    /** Same as hasUsageAccess (the phone boost's name for it). */
    public static boolean hasUsageStatsPermission(Context context) {
        return hasUsageAccess(context);
    }

    /** Same as hasUsageAccess (the battery saver's name for it). */
    public static boolean isGranted(Context context) {
        return hasUsageAccess(context);
    }

    /** Processes a boost never kills: this app's own and those of system apps. */
    public static boolean isProtectedPackage(Context context, String processName) {
        String pkg = processName.split(":")[0];
        if (pkg.equals(context.getPackageName())) return true;
        try {
            return (context.getPackageManager().getApplicationInfo(pkg, 0).flags & android.content.pm.ApplicationInfo.FLAG_SYSTEM) != 0;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The app's label, or the package name when it is not installed. */
    public static String getAppName(Context context, String packageName) {
        try {
            android.content.pm.PackageManager pm = context.getPackageManager();
            return String.valueOf(pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0)));
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return packageName;
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        return com.example.controlcenter.util.ContextUtils.isNetworkAvailable(context);
    }
}
