package com.alretra.superboost.manager;

import android.app.Activity;

import ads3.AdManagerProvider;

/** Super Boost's ads at start: readies the "app_boost" interstitial the boost screens show. */
public final class AdManager {
    private static final AdManager INSTANCE = new AdManager();

    private AdManager() {}

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity) {
        AdManagerProvider.getInstance().getShowInterManager("app_boost")
                .init(activity, ids -> ids.accept(java.util.Collections.singletonList("ca-app-pub-0000000000000000/0000000000")));
    }
}
