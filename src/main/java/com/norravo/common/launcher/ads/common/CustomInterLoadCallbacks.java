/*
 * Forwards the result of an interstitial load to one of two handlers: the loaded ad to the
 * observer, or a failure to the runnable after logging its message. Either result clears both
 * handlers, so each instance reports at most one outcome.
 */
package com.norravo.common.launcher.ads.common;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class CustomInterLoadCallbacks extends InterstitialAdLoadCallback {
    private static final String TAG = "CustomInterLoadCallback";
    private Observer<InterstitialAd> onAdLoadedRunnable;
    private Runnable onAdLoadFailedRunnable;

    public CustomInterLoadCallbacks(Observer<InterstitialAd> onAdLoadedRunnable, Runnable onAdLoadFailedRunnable) {
        this.onAdLoadedRunnable = onAdLoadedRunnable;
        this.onAdLoadFailedRunnable = onAdLoadFailedRunnable;
    }

    private void clearCallbacks() {
        onAdLoadedRunnable = null;
        onAdLoadFailedRunnable = null;
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError adError) {
        super.onAdFailedToLoad(adError);
        Log.i(TAG, "onAdFailedToLoad: " + adError.getMessage());
        if (onAdLoadFailedRunnable != null) {
            onAdLoadFailedRunnable.run();
        }
        // Dropping both handlers after a failure means a later onAdLoaded on this instance would
        // do nothing.
        clearCallbacks();
    }

    @Override
    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
        super.onAdLoaded(interstitialAd);
        if (onAdLoadedRunnable != null) {
            onAdLoadedRunnable.onChanged(interstitialAd);
        }
        // The observer receives the ad before the handlers are cleared; the ad itself is not
        // stored here.
        clearCallbacks();
    }
}
