/*
 * Single entry point for banner event logging: it writes a debug log line, then wraps the event
 * and package in a BannerLogEvent and forwards its Bundle to FirebaseAnalyticsUtil.
 */
package com.calranix.banner.event;

import android.content.Context;
import android.util.Log;

public class LogEventManager {
    private static final String TAG = "LogEventManager";

    public static void logBannerCrossEvent(Context context,String bannerEvent, String bannerPackage) {
        Log.d(TAG,String.format("User Ads Event for bannerEvent: %s --- bannerPackage: %s ",bannerEvent,bannerPackage));

        FirebaseAnalyticsUtil.logBannerCrossEvent(context,new BannerLogEvent(bannerEvent,bannerPackage).toBundle());
    }
}
