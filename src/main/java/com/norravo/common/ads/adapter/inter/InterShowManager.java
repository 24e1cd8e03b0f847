/*
 * Contract for an interstitial manager whose main entry loads and shows in one call. The
 * two-argument loadAndShowInter is a default that forwards to the three-argument form, so
 * implementers only write the latter.
 */
package com.norravo.common.ads.adapter.inter;

import android.app.Activity;

import com.norravo.common.ads.adapter.annotation.RequiresSetScreen;
import com.norravo.common.ads.adapter.base.BaseAdsManager;
import com.norravo.common.ads.adapter.base.FullScreenAdsManager;
import com.norravo.common.ads.adapter.base.LoadTogetherHelper;
import com.norravo.common.ads.adapter.base.NextActionListener;
import com.norravo.common.ads.adapter.base.ScreeningAdsManager;

import org.jetbrains.annotations.NotNull;

public interface InterShowManager extends BaseAdsManager, ScreeningAdsManager, FullScreenAdsManager, LoadTogetherHelper.Loader {

    @RequiresSetScreen
    void showInter(Activity activity, @NotNull NextActionListener listener);

    void disableNextActionOneTime();

    @RequiresSetScreen
    void loadAndShowInter(Activity activity, String screen, @NotNull NextActionListener listener);

    /**
     * Passes an empty string as the screen; how that value is treated is up to the implementation.
     */
    @RequiresSetScreen
    default void loadAndShowInter(Activity activity, @NotNull NextActionListener listener) {
        loadAndShowInter(activity, "", listener);
    }
}
