/*
 * Decides whether a package is the clock app or the calendar app. It asks the package manager
 * which activities handle a standard intent, then checks whether the package is among them.
 */
package com.alretra.dortanix;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.provider.AlarmClock;
import android.provider.CalendarContract;

import com.android.launcher3.IconProvider;

/**
 * An icon provider that knows which apps get live icons: the apps that show the alarms (clock)
 * and the calendar.
 */
public class DynamicIconProvider extends IconProvider {

    public DynamicIconProvider(Context context) {
        super(context);
    }

    private boolean handles(Intent intent, String packageName) {
        // A null package matches nothing. Each check queries the package manager again.
        if (packageName == null) return false;
        for (ResolveInfo ri : mContext.getPackageManager().queryIntentActivities(intent, 0)) {
            if (packageName.equals(ri.activityInfo.packageName)) return true;
        }
        return false;
    }

    @Override
    public boolean isClock(String packageName) {
        return handles(new Intent(AlarmClock.ACTION_SHOW_ALARMS), packageName);
    }

    @Override
    public boolean isCalendar(String packageName) {
        // Uses a view intent on the time path of the calendar provider's content Uri as the probe
        // for calendar apps.
        return handles(new Intent(Intent.ACTION_VIEW).setData(
                CalendarContract.CONTENT_URI.buildUpon().appendPath("time").build()), packageName);
    }
}
