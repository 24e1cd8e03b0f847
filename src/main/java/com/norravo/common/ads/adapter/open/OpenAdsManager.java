/*
 * Contract for open ads that joins the base, full-screen, load-together, clearable and screening
 * roles with two activity-bound calls, one that loads then shows and one that only shows, each
 * reporting completion through a NextActionListener.
 */
package com.norravo.common.ads.adapter.open;

import android.app.Activity;

import com.norravo.common.ads.adapter.base.BaseAdsManager;
import com.norravo.common.ads.adapter.base.ClearableAdsManager;
import com.norravo.common.ads.adapter.base.FullScreenAdsManager;
import com.norravo.common.ads.adapter.base.LoadTogetherHelper;
import com.norravo.common.ads.adapter.base.NextActionListener;
import com.norravo.common.ads.adapter.base.ScreeningAdsManager;

import org.jetbrains.annotations.NotNull;

public interface OpenAdsManager extends BaseAdsManager, FullScreenAdsManager, LoadTogetherHelper.Loader, ClearableAdsManager, ScreeningAdsManager {

    void loadAndShowOpenAds(@NotNull final Activity activity, @NotNull final NextActionListener next);

    void showOpenAds(@NotNull final Activity activity, @NotNull final NextActionListener next);

}
