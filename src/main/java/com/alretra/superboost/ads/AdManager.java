package com.alretra.superboost.ads;

import android.app.Activity;

import ads3.AdManagerProvider;

/** Ads of the boost result screens: the "app_boost" interstitial and the main banner. */
public final class AdManager {
    private static final AdManager INSTANCE = new AdManager();

    private AdManager() {}

    public static AdManager getInstance() {
        return INSTANCE;
    }

    /** Names the result screen the next "app_boost" interstitial is shown for. */
    public void attach(Activity activity) {
        AdManagerProvider.getInstance().getShowInterManager("app_boost").setScreen(activity.getClass().getSimpleName());
    }

    public void loadAds(Activity activity) {
        AdManagerProvider.getInstance().getShowInterManager("app_boost")
                .init(activity, ids -> ids.accept(java.util.Collections.singletonList("ca-app-pub-0000000000000000/0000000000")));
    }

    /** Starts the main banner (loaded by the banner manager the ads setup installed). */
    public void showBanner(Activity activity) {
        AdManagerProvider.getInstance().getMainBannerManager()
                .initialize(activity, ids -> ids.accept(java.util.Collections.singletonList("ca-app-pub-0000000000000000/0000000000")));
    }
}
