/*
 * Forwards the result of an app open ad load to one of two handlers. A load delivers the ad to the
 * observer, and a failure runs the runnable without its error. Both handlers are cleared after
 * either result, so each instance acts only once.
 */
package com.norravo.common.launcher.ads.common;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

public class CustomOpenAdLoadCallbacks extends AppOpenAd.AppOpenAdLoadCallback {
    private Observer<AppOpenAd> onAdLoadedRunnable;
    private Runnable onAdLoadFailedRunnable;

    public CustomOpenAdLoadCallbacks(Observer<AppOpenAd> onAdLoadedRunnable, Runnable onAdLoadFailedRunnable) {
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
        if (onAdLoadFailedRunnable != null) {
            onAdLoadFailedRunnable.run();
        }
        // Clearing after running makes any later callback on this instance a no-op.
        clearCallbacks();
    }

    @Override
    public void onAdLoaded(@NonNull AppOpenAd appOpenAd) {
        super.onAdLoaded(appOpenAd);
        if (onAdLoadedRunnable != null) {
            onAdLoadedRunnable.onChanged(appOpenAd);
        }
        clearCallbacks();
    }
}
