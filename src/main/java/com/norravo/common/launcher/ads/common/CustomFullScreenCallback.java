/*
 * Adapts FullScreenContentCallback to four optional handlers passed at construction; a null
 * handler is simply skipped. Dismissal and failure to show are terminal events. After either one
 * runs its handler, all handlers are dropped, so later events on the same instance do nothing and
 * the captured objects are released.
 */
package com.norravo.common.launcher.ads.common;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import java.util.Optional;

public class CustomFullScreenCallback extends FullScreenContentCallback {
    private Runnable onAdDismissed;
    private Observer<AdError> onAdFailedToShow;
    private Runnable onAdShowed;
    private Runnable onAdClicked;

    public CustomFullScreenCallback(Runnable onAdDismissed,
                                    Observer<AdError> onAdFailedToShow,
                                    Runnable onAdShowed,
                                    Runnable onAdClicked) {
        this.onAdDismissed = onAdDismissed;
        this.onAdFailedToShow = onAdFailedToShow;
        this.onAdShowed = onAdShowed;
        this.onAdClicked = onAdClicked;
    }

    private void clearAllCallbacks() {
        onAdDismissed = null;
        onAdFailedToShow = null;
        onAdShowed = null;
        onAdClicked = null;
    }

    @Override
    public void onAdClicked() {
        super.onAdClicked();
        Optional.ofNullable(onAdClicked)
                .ifPresent(Runnable::run);
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent();
        Optional.ofNullable(onAdDismissed)
                .ifPresent(Runnable::run);
        // Clearing comes after running the handler, so it still fires once; every later callback
        // on this instance then finds null.
        clearAllCallbacks();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
        super.onAdFailedToShowFullScreenContent(adError);
        Optional.ofNullable(onAdFailedToShow)
                .ifPresent(adErrorObserver -> adErrorObserver.onChanged(adError));
        // A failed show also ends the lifecycle, so handlers are dropped just as on dismissal.
        clearAllCallbacks();
    }

    @Override
    public void onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent();
        // Showing is not terminal; clicks and dismissal can still follow, so handlers are kept.
        Optional.ofNullable(onAdShowed)
                .ifPresent(Runnable::run);
    }
}
