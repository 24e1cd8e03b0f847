package com.alretra.superboost.ads;

import android.app.Activity;

import ads3.AdManagerProvider;

/** Preloads the boost result screens' interstitial ("app_boost") while the result animates. */
public final class BoostAdHelper {
    private static final BoostAdHelper INSTANCE = new BoostAdHelper();

    private BoostAdHelper() {}

    public static BoostAdHelper getInstance() {
        return INSTANCE;
    }

    /** Names the screen the next "app_boost" interstitial is shown for. */
    public void setup(Activity activity) {
        AdManagerProvider.getInstance().getShowInterManager("app_boost").setScreen(activity.getClass().getSimpleName());
    }

    /** Starts loading the "app_boost" interstitial ahead of its show. */
    public void loadAd(Activity activity) {
        AdManagerProvider.getInstance().getShowInterManager("app_boost").preload("app_boost");
    }
}
