package com.norravo.common.ads.adapter.open;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import java.util.Set;

/**
 * The resume ad slot when no ads run (the default in AdManagerProvider, and what it returns once
 * ads are removed): it never shows an ad, so returning to the app goes straight on.
 */
public class EmptyResumeAdsManager implements ResumeAdsManager {

    @Override
    public void init(@NonNull Context context, @NonNull String scenario) {
    }

    @Override
    public void disableOneTime() {
    }

    @Override
    public void onMoveToForeground() {
    }

    @Override
    public void setDisabledActivities(Set<String> setDisabledActivities) {
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public boolean isShow() {
        return false;
    }

    @Override
    public void clearAd() {
    }
}
