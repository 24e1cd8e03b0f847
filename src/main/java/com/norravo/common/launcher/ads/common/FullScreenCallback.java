/*
 * Wraps AdMob's full-screen content callback with optional callbacks set through a Builder. Any
 * callback left unset is skipped. Dismissal and show failure are terminal: each runs its own
 * callback and then clears all four. Shown and clicked events leave the callbacks in place, so
 * they can fire before the terminal event. After a terminal event, any later event does nothing.
 */
package com.norravo.common.launcher.ads.common;

import android.util.Log;

import androidx.lifecycle.Observer;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import java.util.Optional;

public class FullScreenCallback extends FullScreenContentCallback {
    private Runnable dismissedCallback;
    private Observer failedCallback;
    private Runnable shownCallback;
    private Runnable clickedCallback;

    private FullScreenCallback(Builder builder) {
        this.dismissedCallback = builder.dismissedCallback;
        this.failedCallback = builder.failedCallback;
        this.shownCallback = builder.shownCallback;
        this.clickedCallback = builder.clickedCallback;
    }

    /**
     * Dropping the references lets the callbacks and whatever they capture be released once the ad
     * is done.
     */
    private void clearCallbacks() {
        dismissedCallback = null;
        failedCallback = null;
        shownCallback = null;
        clickedCallback = null;
    }

    public static class Builder {
        private Runnable dismissedCallback;
        private Observer failedCallback;
        private Runnable shownCallback;
        private Runnable clickedCallback;

        public Builder setDismissedCallback(Runnable dismissedCallback) {
            this.dismissedCallback = dismissedCallback;
            return this;
        }

        /**
         * The setter takes a typed Observer<AdError>, but the stored field is raw; notifyFailure
         * passes it the AdError.
         */
        public Builder setFailedCallback(Observer<AdError> failedCallback) {
            this.failedCallback = failedCallback;
            return this;
        }

        public Builder setShownCallback(Runnable shownCallback) {
            this.shownCallback = shownCallback;
            return this;
        }

        public Builder setClickedCallback(Runnable clickedCallback) {
            this.clickedCallback = clickedCallback;
            return this;
        }

        public FullScreenCallback build() {
            return new FullScreenCallback(this);
        }
    }

    @Override
    public void onAdClicked() {
        super.onAdClicked();
        // Does not clear callbacks, so repeated clicks each run the clicked callback until
        // dismissal or failure.
        Optional.ofNullable(clickedCallback).ifPresent(Runnable::run);
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent();
        // runCallback only adds a debug log line before running the callback.
        Optional.ofNullable(dismissedCallback).ifPresent(FullScreenCallback::runCallback);
        clearCallbacks();
    }

    private static void runCallback(Runnable runnable) {
        String tag = "TAG";
        Log.d(tag, "onAdDismissedFullScreenContent: vào call back");
        runnable.run();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        super.onAdFailedToShowFullScreenContent(adError);
        // Runs only the failure callback; the dismissed callback is not also called when the ad
        // fails to show.
        Optional.ofNullable(failedCallback).ifPresent(callback -> notifyFailure(adError, callback));
        clearCallbacks();
    }

    private static void notifyFailure(AdError adError, Observer callback) {
        callback.onChanged(adError);
    }

    @Override
    public void onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent();
        // Leaves callbacks in place, since dismissal or failure is still expected afterwards.
        Optional.ofNullable(shownCallback).ifPresent(Runnable::run);
    }
}
