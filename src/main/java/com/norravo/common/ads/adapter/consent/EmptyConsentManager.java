/*
 * Placeholder consent handling that collects nothing: it moves on at once and answers that ads
 * cannot be requested.
 */
package com.norravo.common.ads.adapter.consent;

import android.app.Activity;

import com.norravo.common.ads.adapter.base.NextActionListener;

public class EmptyConsentManager implements ConsentManager {
    @Override
    public void gatherConsent(Activity activity, NextActionListener listener) {
        // Runs the listener synchronously and ignores activity, so the next step finishes before
        // this method returns.
        listener.onNextAction();
    }

    @Override
    public boolean canRequestAds() {
        return false;
    }

    @Override
    public void reset() {

    }
}
