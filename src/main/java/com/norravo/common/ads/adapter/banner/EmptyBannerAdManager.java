/*
 * No-ad banner manager: it reports no ads, hides every container it is given, and leaves init and
 * clearAds as no-ops.
 */
package com.norravo.common.ads.adapter.banner;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class EmptyBannerAdManager implements BannerAdManager {

    @Override
    public boolean isNoAds() {
        return true;
    }

    @Override
    public void applyBanner(@NotNull Activity activity, @NotNull FrameLayout viewRoot, String trackingPoint, @Nullable BannerAdsCallback bannerAdsCallback) {
        // GONE also removes the container from layout, so it takes no screen space.
        viewRoot.setVisibility(View.GONE);
        // The callback is optional, so onAdHide fires only when one is passed.
        if (bannerAdsCallback != null){
            bannerAdsCallback.onAdHide();
        }
    }

    @Override
    public void applyCollapBanner(@NotNull Activity activity, @NotNull FrameLayout viewRoot, String trackingPoint, String placement) {
        // This variant has no callback, so it only hides the container.
        viewRoot.setVisibility(View.GONE);
    }

    @Override
    public void clearAds(FrameLayout frameLayout) {

    }

    @Override
    public void init(@NonNull Context context, @NonNull String scenario) {

    }
}
