/*
 * Adapts the AdMob interstitial load callback to an Observer for the loaded ad and a Runnable for
 * failure. The first result clears both references, so each runs at most once and neither is held
 * afterwards. Failures are also logged with the SDK's error message.
 */
package com.norravo.common.launcher.ads.common;

import android.util.Log;

import androidx.lifecycle.Observer;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.Optional;

public class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    private Observer listener;
    private Runnable failureCallback;

    public InterstitialLoadCallback(Observer listener, Runnable failureCallback) {
        this.listener = listener;
        this.failureCallback = failureCallback;
    }

    private void clearListeners() {
        listener = null;
        failureCallback = null;
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        super.onAdLoaded(interstitialAd);
        // The raw Observer receives the InterstitialAd as its value.
        Optional.ofNullable(listener).ifPresent(callback -> callback.onChanged(interstitialAd));
        clearListeners();
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        // The message is only logged; the failure Runnable itself gets no error details.
        Log.i("CustomInterLoadCallback", "onAdFailedToLoad: " + loadAdError.getMessage());
        Optional.ofNullable(failureCallback).ifPresent(Runnable::run);
        clearListeners();
    }
}
