/*
 * Banner ad contract: the shorter applyBanner overloads fill in missing arguments and pass them to
 * the four-argument form, and init, isNoAds and clearAds come from the parent interfaces.
 */
package com.norravo.common.ads.adapter.banner;

import android.app.Activity;
import android.widget.FrameLayout;

import com.norravo.common.ads.adapter.base.BaseAdsManager;
import com.norravo.common.ads.adapter.base.ViewClearableAds;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface BannerAdManager extends BaseAdsManager , ViewClearableAds {
    /**
     * Forwards with an empty tracking point.
     */
    default void applyBanner(@NotNull Activity activity, @NotNull FrameLayout viewRoot){
        applyBanner(activity,viewRoot,"");
    }

    /**
     * Forwards with no callback.
     */
    default void applyBanner(@NotNull Activity activity, @NotNull FrameLayout viewRoot, String trackingPoint){
        applyBanner(activity,viewRoot,trackingPoint,null);
    }

    /**
     * Implementations report visibility through bannerAdsCallback, which may be null.
     */
    void applyBanner(@NotNull Activity activity, @NotNull FrameLayout viewRoot, String trackingPoint, @Nullable BannerAdsCallback bannerAdsCallback);
    /**
     * Collapsible variant that takes a placement and no callback.
     */
    void applyCollapBanner(@NotNull Activity activity, @NotNull FrameLayout viewRoot, String trackingPoint, String placement);
}
