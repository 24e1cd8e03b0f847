package com.alretra.superboost.feature.app.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import ads3.AdManagerProvider;

/** Super Boost's delayed interstitial: shows the "app_boost" interstitial after the configured delay. */
public final class AdController {
    private AdController() {}

    /** Shows the interstitial after delayMs if the context is a live activity by then; otherwise nothing. */
    public static void showDelayed(Context context, long delayMs) {
        if (!(context instanceof Activity)) return;
        Activity activity = (Activity) context;
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (activity.isFinishing()) return;
            AdManagerProvider.getInstance().getShowInterManager("app_boost").show(activity, () -> { });
        }, Math.max(0, delayMs));
    }
}
