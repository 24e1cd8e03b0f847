/*
 * Declares how consent is gathered for an activity and then continued through a listener, checked
 * before requesting ads, and reset.
 */
package com.norravo.common.ads.adapter.consent;

import android.app.Activity;

import com.norravo.common.ads.adapter.base.NextActionListener;

public interface ConsentManager {

    void gatherConsent(Activity activity, NextActionListener listener);

    boolean canRequestAds();

    void reset();
}
