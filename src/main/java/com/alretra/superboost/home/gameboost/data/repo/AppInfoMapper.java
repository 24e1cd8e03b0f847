/*
 * Picks which installed apps the game boost data sync keeps, and turns each into an AppItem. It
 * keeps apps that have a launch intent and are not this app.
 */
package com.alretra.superboost.home.gameboost.data.repo;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/** Which installed apps the game boost lists (launchable ones other than this app), and their record. */
public final class AppInfoMapper {
    private AppInfoMapper() {}

    public static boolean isEligible(ApplicationInfo info, Context context) {
        // A null launch intent means the package has no launcher entry to open, so it is left out.
        return !info.packageName.equals(context.getPackageName())
                && context.getPackageManager().getLaunchIntentForPackage(info.packageName) != null;
    }

    public static AppItem toAppItem(ApplicationInfo info, PackageManager packageManager) {
        // Any app with FLAG_SYSTEM set counts as SYSTEM, including system apps the user has
        // updated.
        String type = (info.flags & ApplicationInfo.FLAG_SYSTEM) != 0 ? AppType.SYSTEM : AppType.USER;
        return new AppItem(String.valueOf(info.loadLabel(packageManager)), info.packageName, type, info.uid);
    }
}
