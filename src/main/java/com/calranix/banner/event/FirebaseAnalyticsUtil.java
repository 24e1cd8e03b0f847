/*
 * Sends a parameter Bundle to Firebase Analytics under the single name BANNER_CROSS_EVENT, so all
 * banner actions share one event and differ only in their parameters.
 */
package com.calranix.banner.event;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class FirebaseAnalyticsUtil {

    public static void logBannerCrossEvent(Context context, Bundle bundle) {
        FirebaseAnalytics.getInstance(context).logEvent(EventConst.BANNER_CROSS_EVENT, bundle);
    }


}
