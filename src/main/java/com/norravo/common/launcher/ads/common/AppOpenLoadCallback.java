/*
 * Adapts the AdMob app-open load callback to an Observer for success and a Runnable for failure.
 * Whichever result arrives first clears both references, so each can run at most once and neither
 * is retained afterwards.
 */
package com.norravo.common.launcher.ads.common;

import androidx.lifecycle.Observer;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Optional;

public class AppOpenLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {
    private Observer listener;
    private Runnable failureCallback;

    public AppOpenLoadCallback(Observer listener, Runnable failureCallback) {
        this.listener = listener;
        this.failureCallback = failureCallback;
    }

    private void clearListeners() {
        listener = null;
        failureCallback = null;
    }

    @Override
    public void onAdLoaded(AppOpenAd ad) {
        super.onAdLoaded(ad);
        // The raw Observer receives the loaded AppOpenAd as its value; a null listener just skips
        // notification.
        Optional.ofNullable(listener).ifPresent(callback -> callback.onChanged(ad));
        clearListeners();
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        // The failure Runnable gets no error details; the LoadAdError is not passed on.
        Optional.ofNullable(failureCallback).ifPresent(Runnable::run);
        clearListeners();
    }
}
