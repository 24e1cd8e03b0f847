package app.drawable;

import android.app.Activity;

import com.norravo.common.ads.adapter.base.NextActionListener;
import com.norravo.common.ads.adapter.consent.ConsentManager;

/**
 * Consent manager that asks nothing: no consent form, the caller goes on at once and no ads are
 * requested (the same as EmptyConsentManager).
 */
public interface GradientShader extends ConsentManager {
    @Override
    default void gatherConsent(Activity activity, NextActionListener listener) {
        listener.onNextAction();
    }

    @Override
    default boolean canRequestAds() {
        return false;
    }

    @Override
    default void reset() {
    }
}
