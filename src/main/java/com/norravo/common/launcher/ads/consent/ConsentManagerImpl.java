/*
 * Wraps the Google User Messaging Platform consent state for one context and exposes consent
 * checks, a gathering flow, a reset and the privacy options form. gatherConsent requests a consent
 * info update, shows the consent form when the platform says one is needed, and then hands control
 * to the supplied listener. A timeout helper is started before the request and gates both
 * outcomes, so a callback only moves on when the helper's onDone returns true.
 */
package com.norravo.common.launcher.ads.consent;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.norravo.common.ads.adapter.base.NextActionListener;
import com.norravo.common.ads.adapter.config.AppConfig;
import com.norravo.common.ads.adapter.consent.ConsentManager;
import com.norravo.common.launcher.ads.common.TimeoutHelperCustom;
import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

public class ConsentManagerImpl implements ConsentManager {


    private final static String TAG = "ConsentManagerImpl";
    /**
     * Obtained once in the constructor; every method here reads or changes this same consent state
     * rather than fetching it again.
     */
    private final ConsentInformation consentInformation;

    public ConsentManagerImpl(Context context) {
        consentInformation = UserMessagingPlatform.getConsentInformation(context);
    }


    @Override
    public boolean canRequestAds() {
        return consentInformation.canRequestAds();
    }

    /**
     * True only when the platform reports the privacy options status as REQUIRED; any other status
     * yields false.
     */
    public boolean areGDPRConsentMessagesRequired() {
        return consentInformation.getPrivacyOptionsRequirementStatus() == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED;
    }


    @Override
    public void gatherConsent(Activity activity, NextActionListener nextActionListener) {

        Log.d(TAG, "gatherConsent: start gathering");
        ConsentDebugSettings debugSettings = new ConsentDebugSettings.Builder(activity)
                .addTestDeviceHashedId("TEST-DEVICE-HASHED-ID")
                .build();

        ConsentRequestParameters params = new ConsentRequestParameters
                .Builder()
                .setTagForUnderAgeOfConsent(false)
                .setConsentDebugSettings(debugSettings)
                .build();


        // The timeout length comes from the remote config key consent_gathering_interval and
        // defaults to 10000 ms; it is started before the request so its clock covers the whole
        // update.
        TimeoutHelperCustom timeoutHelperCustom = new TimeoutHelperCustom(AppConfig.getInstance().getNumber("consent_gathering_interval", 10000L), nextActionListener);
        timeoutHelperCustom.onStart();
        consentInformation.requestConsentInfoUpdate(
                activity,
                params,
                () -> {
                    Log.d(TAG, "gatherConsent: gathered consent ");
                    if (timeoutHelperCustom.onDone()) {
                        // The listener runs once the form flow ends whether or not
                        // loadAndShowError is set, so a form failure does not block the next step.
                        UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, loadAndShowError -> {
                            nextActionListener.onNextAction();
                        });
                    }
                },
                formError -> {
                    Log.d(TAG, "gatherConsent: request error  " + formError.getMessage());
                    // A failed update still continues the flow, under the same onDone gate as the
                    // success path.
                    if (timeoutHelperCustom.onDone()) {
                        nextActionListener.onNextAction();
                    }
                });

    }

    @Override
    public void reset() {
        consentInformation.reset();
    }

    public void showPrivacyOptionsForm(Activity activity, ConsentForm.OnConsentFormDismissedListener cb) {
        UserMessagingPlatform.showPrivacyOptionsForm(activity, cb);
    }

}
