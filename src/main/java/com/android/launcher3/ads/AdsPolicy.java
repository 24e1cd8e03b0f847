package com.android.launcher3.ads;

import android.content.Context;

import com.norravo.common.launcher.ads.common.AdsUtil;

/** Whether a launcher screen shows native ads: not while ads are off, nor for a user who removed them. */
public final class AdsPolicy {

    private AdsPolicy() {
    }

    public static boolean shouldShowNativeAds(Context context, String screen) {
        return !NativeAdsConfig.shouldHideAds() && !AdsUtil.isPro();
    }
}
