/*
 * Builds one Firebase Analytics event for each thing that happens to an ad. Each public log method
 * fills the shared keys through params, adds its own extra (success, reason or value_micros) and
 * hands the bundle to log, which sends it under the event name. Callers reach the tracker through
 * INSTANCE, and it keeps no state between calls.
 */
package com.norravo.common.launcher.ads.common;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Reports what happened to one ad (load, click, dismiss, revenue) with its format, adapter and ad
 * unit to Firebase Analytics. Reporting never disturbs the ad flow: a failure is only logged.
 */
public final class AdEventTracker {

    public static final AdEventTracker INSTANCE = new AdEventTracker();

    private AdEventTracker() {
    }

    public void logAdLoad(String format, String adapter, String adUnitId, boolean success, long durationMs, Context context) {
        // A load has no placement yet, so this bundle carries no placement key.
        Bundle params = params(format, adapter, adUnitId, null, durationMs);
        params.putBoolean("success", success);
        log(context, "ad_load", params);
    }

    public void logAdClick(String format, String adapter, String adUnitId, String placement, long sinceShowMs, Context context) {
        log(context, "ad_click", params(format, adapter, adUnitId, placement, sinceShowMs));
    }

    public void logAdDismiss(String format, String adapter, String adUnitId, String placement, long shownMs, Context context, String reason) {
        Bundle params = params(format, adapter, adUnitId, placement, shownMs);
        // Without a reason the key is left out of the bundle entirely.
        if (reason != null) params.putString("reason", reason);
        log(context, "ad_dismiss", params);
    }

    public void logAdRevenue(String format, String adapter, String adUnitId, String placement, double valueMicros, Context context) {
        // Revenue has no duration of its own, so duration_ms is sent as 0 and every event still
        // carries the same shared keys.
        Bundle params = params(format, adapter, adUnitId, placement, 0);
        params.putDouble("value_micros", valueMicros);
        log(context, "ad_revenue", params);
    }

    private static Bundle params(String format, String adapter, String adUnitId, String placement, long durationMs) {
        Bundle params = new Bundle();
        params.putString("ad_format", format);
        params.putString("adapter", adapter);
        params.putString("ad_unit_id", adUnitId);
        if (placement != null) params.putString("placement", placement);
        params.putLong("duration_ms", durationMs);
        return params;
    }

    private static void log(Context context, String event, Bundle params) {
        try {
            FirebaseAnalytics.getInstance(context).logEvent(event, params);
        } catch (Exception e) {
            Log.w("AdEventTracker", event + ": " + e.getMessage());
        }
    }
}
