/*
 * Preloads an interstitial ad into the shared base state so it can be shown later, and shows it on
 * request. loadInter stops early and still notifies the optional listener when there is no
 * context, ads may not be requested, an ad is already held, a one-shot skip is pending or remote
 * config hides interstitials. showInter either honours the one-shot skip or shows the held ad,
 * then starts a fresh background load when reloading is enabled.
 */
package com.norravo.common.launcher.ads.inter;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.NonNull;

import com.norravo.common.ads.adapter.base.NextActionListener;
import com.norravo.common.ads.adapter.config.AppConfig;
import com.norravo.common.ads.adapter.inter.InterLoadManager;
import com.norravo.common.launcher.ads.common.CustomInterLoadCallbacks;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.util.Optional;

import org.jetbrains.annotations.Nullable;

public class InterLoadManagerImpl extends InterAdBase implements InterLoadManager {

    private static final String TAG = "InterLoadManagerImpl";
    /**
     * Whether a new load starts after each shown ad; the one-argument constructor sets it to true.
     */
    private final boolean mReload;

    /**
     * One-shot flag: while it is set, loadInter does nothing, and the next showInter skips the ad
     * and clears it.
     */
    private boolean mDisableShowInterOneTime;

    public InterLoadManagerImpl(boolean mShowInter) {
        this(mShowInter, true);
    }

    public InterLoadManagerImpl(boolean mShowInter, boolean mReload) {
        super(mShowInter);
        this.mReload = mReload;
    }

    @Override
    public void loadInter(@Nullable NextActionListener nextActionListener) {
        if (mContext == null) {
            Optional.ofNullable(nextActionListener).ifPresent(NextActionListener::onNextAction);
            return;
        }

        if (!canLoadAds()) {
            Optional.ofNullable(nextActionListener).ifPresent(NextActionListener::onNextAction);
            return;
        }

        // An ad is already held, so another load is skipped until clearAd sets it back to null.
        if (mAdmob != null) {
            Optional.ofNullable(nextActionListener).ifPresent(NextActionListener::onNextAction);
            return;
        }

        if (mDisableShowInterOneTime) {
            Optional.ofNullable(nextActionListener).ifPresent(NextActionListener::onNextAction);
            return;
        }

        if (AppConfig.getInstance().getBoolean("hide_ad_inter_config")) {
            Optional.ofNullable(nextActionListener).ifPresent(NextActionListener::onNextAction);
            return;
        }
        AdRequest request = new AdRequest.Builder().build();

        Log.d(TAG, "loadInter: ");
        // Load time and the loading flag are set before the request starts; both callbacks reset
        // mLoading, and only the success path stores the ad.
        mLoadTime = System.currentTimeMillis();
        mLoading = true;
        load(request, new CustomInterLoadCallbacks(
                interMax -> {
                    mLoading = false;
                    mAdmob = interMax;
                    Optional.ofNullable(nextActionListener).ifPresent(NextActionListener::onNextAction);
                },
                () -> {
                    mLoading = false;
                    Optional.ofNullable(nextActionListener).ifPresent(NextActionListener::onNextAction);
                }
        ));
    }


    @Override
    public void showInter(Activity activity, String placement, @NonNull NextActionListener nextActionListener) {
        Log.d(TAG, "showInter: disable one time " + mDisableShowInterOneTime);
        if (mDisableShowInterOneTime) {
            nextActionListener.onNextAction();
            // The flag is cleared before loadInter(null) because loadInter returns early while it
            // is set; in the other order the reload would be skipped.
            mDisableShowInterOneTime = false;
            loadInter(null);
            return;
        }
        showAd(activity, placement, () -> {
            nextActionListener.onNextAction();
            if (mReload) {
                loadInter(null);
            }

        }, false);

    }

    @Override
    public void clearAd() {
        mAdmob = null;
    }

    @Override
    public void disableNextActionOneTime() {
        this.disableNextActionOneTime = true;
    }

    @Override
    public void disableShowInterOneTime() {
        Log.d(TAG, "disableShowInterOneTime: ");
        mDisableShowInterOneTime = true;
    }
}
