/*
 * Contract that receives activity start, resume, pause and stop events plus a move-to-foreground
 * hook, alongside the base, full-screen and clearable roles, and takes a set of disabled activity
 * names and a one-time disable call.
 */
package com.norravo.common.ads.adapter.open;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.norravo.common.ads.adapter.base.BaseAdsManager;
import com.norravo.common.ads.adapter.base.ClearableAdsManager;
import com.norravo.common.ads.adapter.base.FullScreenAdsManager;

import java.util.Set;

public interface ResumeAdsManager extends BaseAdsManager, FullScreenAdsManager, ClearableAdsManager {

    void disableOneTime();

    void onMoveToForeground();

    void setDisabledActivities(Set<String> setDisabledActivities);

    void onActivityPaused(@NonNull Activity activity);

    void onActivityResumed(@NonNull Activity activity);

    void onActivityStarted(@NonNull Activity activity);

    void onActivityStopped(@NonNull Activity activity);

}
