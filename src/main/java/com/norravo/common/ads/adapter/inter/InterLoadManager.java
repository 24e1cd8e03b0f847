/*
 * Contract for an interstitial manager with separate load and show steps. It joins the inherited
 * ad-manager roles and supplies defaults: the generic load goes to loadInter, and the two-argument
 * showInter goes to the three-argument form.
 */
package com.norravo.common.ads.adapter.inter;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.norravo.common.ads.adapter.annotation.RequiresSetScreen;
import com.norravo.common.ads.adapter.base.BaseAdsManager;
import com.norravo.common.ads.adapter.base.ClearableAdsManager;
import com.norravo.common.ads.adapter.base.FullScreenAdsManager;
import com.norravo.common.ads.adapter.base.LoadTogetherHelper;
import com.norravo.common.ads.adapter.base.NextActionListener;
import com.norravo.common.ads.adapter.base.ScreeningAdsManager;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface InterLoadManager extends BaseAdsManager, LoadTogetherHelper.Loader, ScreeningAdsManager, FullScreenAdsManager, ClearableAdsManager {
    void loadInter(@Nullable NextActionListener listener);

    void disableNextActionOneTime();

    void disableShowInterOneTime();

    @RequiresSetScreen
    void showInter(Activity activity, String screen, @NotNull NextActionListener listener);

    /**
     * Satisfies the inherited load by delegating to loadInter, so load-together loading and direct
     * loadInter calls share one path.
     */
    @Override
    default void load(@NonNull NextActionListener listener) {
        loadInter(listener);
    }

    @RequiresSetScreen
    default void showInter(Activity activity, @NotNull NextActionListener listener) {
        showInter(activity, "", listener);
    }
}
