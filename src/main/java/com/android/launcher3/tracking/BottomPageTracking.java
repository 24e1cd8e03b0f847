/*
 * Logs a Firebase Analytics event named bottom_page_track_ plus the given tag, carrying the whole
 * days since first install, unless the remote flag disable_bottom_page_log is on. Any exception is
 * logged and dropped, so callers never see it.
 */
package com.android.launcher3.tracking;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.norravo.common.ads.adapter.config.AppConfig;
import com.quaravex.eventlog.lib.common.EventConfig;
import com.google.firebase.analytics.FirebaseAnalytics;

public class BottomPageTracking {
    private static final String TAG = "BottomPageTracking";

    public static void pushBottomPageEvent(Context context, String tag) {
        if (AppConfig.getInstance().getBoolean("disable_bottom_page_log"))
            return;

        try {
            Bundle bundle = new Bundle();
            long firstInstallTime = EventConfig.getFirstInstallTime(context);
            // Truncating integer division by the 86,400,000 ms in a day, so 36 hours after install
            // gives 1 and the first day gives 0.
            int activeDay = (int) ((System.currentTimeMillis() - firstInstallTime) / (1000 * 3600 * 24));
            bundle.putString("active_day", activeDay + "");
            FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(context);
            analytics.logEvent("bottom_page_track_" + tag, bundle);
        } catch (Exception e) {
            Log.e(TAG, "pushBottomPageEvent: ", e);
        }
    }
}
