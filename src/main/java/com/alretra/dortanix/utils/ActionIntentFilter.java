/*
 * Builds intent filters that match the given actions only when their data is a package: URI naming
 * one exact package, and checks whether a fixed package is installed and enabled.
 */
package com.alretra.dortanix.utils;

import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;

public class ActionIntentFilter {
    public static IntentFilter googleInstance(String ...actions) {
        return newInstance("com.google.android.googlequicksearchbox", actions);
    }
    public static IntentFilter newInstance(String pkg, String ... actions) {
        IntentFilter intentFilter = new IntentFilter();
        for (String action : actions) {
            intentFilter.addAction(action);
        }
        intentFilter.addDataScheme("package");
        // Flag 0 asks for a literal match, so a package name that merely starts with pkg does not
        // match.
        intentFilter.addDataSchemeSpecificPart(pkg, 0);
        return intentFilter;
    }
    public static boolean googleEnabled(Context context) {
        try {
            return context.getPackageManager().getApplicationInfo("com.google.android.googlequicksearchbox", 0).enabled;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
