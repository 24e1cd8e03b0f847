/*
 * Loads interstitial ads and shows them, either as a separate load followed by showInter or as one
 * splash-style loadAndShowInter call that races the load against a timer. Both entry points return
 * control through the listener at once when there is no context, ads may not be requested or
 * remote config hides interstitials. In loadAndShowInter an AtomicBoolean decides which of the
 * timer, the load success or the load failure acts first; the others see it set and return, so the
 * listener is driven from one path.
 */
package com.norravo.common.launcher.ads.inter;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import androidx.annotation.NonNull;

import com.norravo.common.ads.adapter.base.NextActionListener;
import com.norravo.common.ads.adapter.common.ReferenceWrapper;
import com.norravo.common.ads.adapter.config.AppConfig;
import com.norravo.common.ads.adapter.inter.InterShowManager;
import com.norravo.common.launcher.ads.common.AdsUtil;
import com.norravo.common.launcher.ads.common.CustomInterLoadCallbacks;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.lang.ref.SoftReference;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicBoolean;

import org.jetbrains.annotations.NotNull;

public class InterShowManagerImpl extends InterAdBase implements InterShowManager {

    private final static String TAG = "InterShowManagerImpl";

    public InterShowManagerImpl(boolean mShowInter) {
        super(mShowInter);
    }

    @Override
    public void load(@NonNull NextActionListener action) {
        if (mContext == null) {
            action.onNextAction();
            return;
        }
        if (!canLoadAds()) {
            action.onNextAction();
            return;
        }

        if (AppConfig.getInstance().getBoolean("hide_ad_inter_config")) {
            action.onNextAction();
            return;
        }

        mLoadTime = System.currentTimeMillis();
        mLoading = true;
        pushEvent("ad_start_load");
        // Holds the listener for whichever callback fires; it is read, invoked if still present
        // and then cleared, and Optional tolerates a null get().
        ReferenceWrapper<NextActionListener> reference = new ReferenceWrapper<>(action);
        AdRequest request = new AdRequest.Builder().build();
        CustomInterLoadCallbacks callbacks = new CustomInterLoadCallbacks(
                interstitialAd -> {
                    Log.d(TAG, "onAdLoaded: ");
                    pushEvent("ad_load_success");
                    mLoading = false;
                    mAdmob = interstitialAd;
                    Optional.ofNullable(reference.get()).ifPresent(NextActionListener::onNextAction);
                    reference.clear();
                },
                () -> {
                    Log.d(TAG, "onAdFailedToLoad: ");
                    pushEvent("ad_load_failed");
                    mLoading = false;
                    Optional.ofNullable(reference.get()).ifPresent(NextActionListener::onNextAction);
                    reference.clear();

                }
        );
        // Passes mContext and mId from the base state straight to the SDK loader, after the event
        // and state updates above.
        InterstitialAd.load(mContext, mId, request, callbacks);


    }

    @Override
    public void loadAndShowInter(Activity activity, String placement, @NotNull NextActionListener nextActionListener) {
        if (mContext == null) {
            nextActionListener.onNextAction();
            return;
        }
        if (activity == null) {
            nextActionListener.onNextAction();
            return;
        }

        if (!canLoadAds()) {
            nextActionListener.onNextAction();
            return;
        }

        // An interstitial already marked as showing in mIsShow ends the call at once, so a second
        // ad is not started over it.
        if (mIsShow) {
            nextActionListener.onNextAction();
            return;
        }
        if (AppConfig.getInstance().getBoolean("hide_ad_inter_config")) {
            nextActionListener.onNextAction();
            return;
        }

        AdRequest request = new AdRequest.Builder().build();
        // The no-argument Handler binds to the calling thread's Looper, so this method must be
        // called on a thread that has one.
        Handler handler = new Handler();
        AtomicBoolean isNextAction = new AtomicBoolean(false);
        // Timeout from the remote config key splash_delay_time_interval, default 15000 ms.
        // Example: with 15000 ms, a load finishing at 4000 ms wins the flag, cancels the timer and
        // shows the ad; one finishing at 16000 ms finds the flag already set by the timer and only
        // clears mLoading.
        long time = AppConfig.getInstance().getNumber("splash_delay_time_interval", 15000L);
        // A soft reference keeps a pending load from holding the activity reachable; if it is gone
        // when the ad arrives, the listener runs without showing.
        SoftReference<Activity> reference = new SoftReference<>(activity);
        handler.postDelayed(() -> {
            Log.d(TAG, "loadAndShowInter: ");
            if (isNextAction.get()) return;
            isNextAction.set(true);
            nextActionListener.onNextAction();
            reference.clear();


        }, time);

        Log.d(TAG, "loadAndShowInter: " + time);
        mLoadTime = System.currentTimeMillis();
        mLoading = true;
        load(request, new CustomInterLoadCallbacks(
                interMax -> {
                    // mLoading is cleared before the flag check so a late result still ends the
                    // loading state.
                    mLoading = false;
                    if (isNextAction.get()) return;
                    isNextAction.set(true);
                    // Cancels the pending timer so it cannot call the listener a second time.
                    handler.removeCallbacksAndMessages(null);
                    mAdmob = interMax;
                    Activity current = reference.get();
                    if (current != null)
                        showAd(current, placement, nextActionListener, AdsUtil.disableInterOneTimeAfterSplash());
                    else
                        nextActionListener.onNextAction();
                    reference.clear();


                },
                () -> {
                    mLoading = false;
                    if (isNextAction.get()) return;
                    isNextAction.set(true);
                    handler.removeCallbacksAndMessages(null);
                    nextActionListener.onNextAction();
                    reference.clear();

                }

        ));


    }

    @Override
    public void showInter(Activity activity, @NotNull NextActionListener nextActionListener) {
        // Shows with an empty placement; the last argument comes from
        // AdsUtil.disableInterOneTimeAfterSplash(), as in the splash path.
        showAd(activity, "", nextActionListener, AdsUtil.disableInterOneTimeAfterSplash());
    }

    @Override
    public void disableNextActionOneTime() {
        this.disableNextActionOneTime = true;
    }


}
