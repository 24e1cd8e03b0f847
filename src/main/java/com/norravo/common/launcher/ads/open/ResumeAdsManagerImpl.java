/*
 * Shows an app-open ad when the app comes back to the foreground. Activity lifecycle callbacks
 * track the current activity, skipping classes in the disabled set, and each allowed resume starts
 * a load. onMoveToForeground shows the held ad over that activity unless a one-time skip is set,
 * another full-screen ad is showing, or the process is not at least started. A loaded ad counts as
 * usable for four hours, a show also needs the configured interval since the previous one, and a
 * dismissal starts the next load at once.
 */
package com.norravo.common.launcher.ads.open;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.norravo.common.ads.adapter.config.AdManagerProvider;
import com.norravo.common.ads.adapter.config.AppConfig;
import com.norravo.common.ads.adapter.open.ResumeAdsManager;
import com.norravo.common.launcher.ads.common.AdsLogEvent;
import com.norravo.common.launcher.ads.common.AdsUtil;
import com.norravo.common.launcher.ads.common.CustomFullScreenCallback;
import com.norravo.common.launcher.ads.common.CustomOpenAdLoadCallbacks;
import com.norravo.common.launcher.ads.common.LoadingAdsDialog;
import com.quaravex.eventlog.lib.data.EventFactory;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;

public class ResumeAdsManagerImpl implements ResumeAdsManager {
  private static final String LOG_TAG = "ResumeAdsManagerImpl";
  private Context mContext;
  /**
   * Ad unit ids tried in order by loadAd; init replaces the list with its single key, and
   * pushAdEvent reports the first entry.
   */
  private final List<String> ADS_KEY = new ArrayList<>();
  /**
   * Set on start or resume of an allowed activity and cleared on pause or stop, so it is null
   * between activities.
   */
  private Activity currentActivity;
  /**
   * Activity class names that never become current and never get a resume ad.
   */
  private final Set<String> mDisabledResumeActivitySet = new HashSet<>();
  private AppOpenAd appOpenAd = null;
  /**
   * Blocks overlapping loads; reset on both success and failure.
   */
  private boolean isLoadingAd = false;
  private boolean isShowingAd = false;

  /**
   * When the held ad was loaded, used for the four-hour limit.
   */
  private long loadTime = 0;
  private long showTime = 0;
  /**
   * One-time skip, consumed by the next onMoveToForeground.
   */
  private boolean disableResumeAds;

  public long getShowTime() {
    return showTime;
  }

  @Override
  public void init(@NonNull final Context context, @NonNull final String key) {
    mContext = context;
    ADS_KEY.clear();
    ADS_KEY.add(key);
  }

  /**
   * Returns without loading when the index is past the list, a fresh ad is held, or a load is
   * running.
   */
  public void loadAd(Context context, int index) {
    if (index >= ADS_KEY.size()) {
      // No more ad unit ids to try.
      return;
    }

    if (isAdAvailable()) {
      return;
    }

    if (isLoadingAd) {
        return;
    }

    isLoadingAd = true;
    AdRequest request = new AdRequest.Builder().build();
    pushAdEvent("ad_start_load");

    AppOpenAd.load(
            context,
            ADS_KEY.get(index),
            request,
            new CustomOpenAdLoadCallbacks(ad -> {
              appOpenAd = ad;
              isLoadingAd = false;
              loadTime = System.currentTimeMillis();
              Log.d(LOG_TAG, "onAdLoaded.");
              pushAdEvent("ad_load_success");
            }, () -> {
              isLoadingAd = false;
              Log.d(LOG_TAG, "onAdFailedToLoad: ");
              pushAdEvent("ad_load_failed");
              // isLoadingAd was reset just above so this call is not blocked; with a single key,
              // index 1 ends the attempts.
              loadAd(context, index + 1);
            }));
  }

  /**
   * Utility method to check if ad was loaded less than n hours ago.
   */
  private boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
    // Example: loaded 5 hours ago with numHours 4 gives 18000000 >= 14400000, so the ad counts as
    // expired.
    long dateDifference = System.currentTimeMillis() - this.loadTime;
    long numMilliSecondsPerHour = 3600000;
    return (dateDifference < (numMilliSecondsPerHour * numHours));
  }

  private boolean canRefreshAds() {
    long save_time_open_interval = AppConfig.getInstance()
            .getNumber("time_interval_app_open", 30000L);
    // showTime starts at 0, so the first check passes; Math.abs covers a clock moved back.
    long diff = Math.abs(System.currentTimeMillis() - showTime);
    return diff >= save_time_open_interval;
  }

  /**
   * Check if ad exists and can be shown.
   */
  public boolean isAdAvailable() {
    // An expired ad counts as missing, so loadAd will fetch a new one in its place.
    return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4);
  }

  /**
   * Shows the ad if one isn't already showing.
   */
  public void showAdIfAvailable(final Activity activity) {
    Context applicationContext = activity.getApplicationContext();
    // If the app open ad is already showing, do not show the ad again.
    if (isShowingAd) {
      Log.d(LOG_TAG, "The app open ad is already showing.");
      return;
    }

    // If the app open ad is not available yet, load the ad.
    if (!isAdAvailable()) {
      Log.d(LOG_TAG, "The app open ad is not ready yet.");
      // No ad now: start a load so one is ready on a later return to the foreground.
      loadAd(applicationContext, 0);
      return;
    }

    // Checked after availability, so an ad held inside the interval is kept for a later return.
    if (!canRefreshAds()) {
      Log.d(LOG_TAG, "The app open ad smaller time open interval.");
      return;
    }

    Log.d(LOG_TAG, "Will show ad.");
    LoadingAdsDialog dialog = null;
    // If the dialog cannot be shown it is set to null and the ad is still shown.
    try {
      dialog = new LoadingAdsDialog(activity);
      dialog.setCancelable(false);
      dialog.show();
      AdsUtil.registerDismissDialogWhenDestroy(activity, dialog);
    } catch (Exception e) {
      Log.e(LOG_TAG, "showAdIfAvailable: ", e);
      dialog = null;
    }
    SoftReference<Activity> activityRef = new SoftReference<>(activity);

    SoftReference<LoadingAdsDialog> dialogRef = new SoftReference<>(dialog);
    appOpenAd.setFullScreenContentCallback(
            new CustomFullScreenCallback(
                    () -> {
                      appOpenAd = null;
                      isShowingAd = false;
                      Log.d(LOG_TAG, "onAdDismissedFullScreenContent.");
                      // Loads the next ad right after dismissal so one is ready for the next
                      // foreground.
                      loadAd(applicationContext, 0);
                      AdsUtil.safeDismissDialog(dialogRef.get());
                      dialogRef.clear();
                    }, error -> {
              // An ad that failed only because the app was not in the foreground is kept for a
              // later try; other failures drop it.
              if (!error.getMessage().contains("app is not in foreground")) {
                appOpenAd = null;
              }
              isShowingAd = false;
              Log.d(LOG_TAG, "onAdFailedToShowFullScreenContent: " + error.getMessage());
              pushAdEvent("ad_show_failed");
              AdsUtil.safeDismissDialog(dialogRef.get());
              dialogRef.clear();
            }, () -> {
              Log.d(LOG_TAG, "onAdShowedFullScreenContent.");
              // Cleared once on screen; isShowingAd stays true until dismissal or failure.
              appOpenAd = null;
              AdsUtil.safeDismissDialog(dialogRef.get());
              dialogRef.clear();
              pushAdEvent("ad_show");
            }, () -> {
              // No need on impression
            }));

    // Set before the delayed show so repeated foreground events during the delay are rejected.
    isShowingAd = true;
    showTime = System.currentTimeMillis();
    String adUnit = appOpenAd.getAdUnitId();
    try {
      String currentNetwork = AdsLogEvent.getNetworkName(appOpenAd);
      ResponseInfo responseInfo = appOpenAd.getResponseInfo();
      appOpenAd.setOnPaidEventListener(
              adValue -> {
                AdsLogEvent.logAdjustEvent(adValue, responseInfo);
                AdsLogEvent.logEventWithAds(
                        applicationContext,
                        adValue.getValueMicros(),
                        adValue.getPrecisionType(),
                        adUnit,
                        currentNetwork,
                        "app_open", "resume"
                );
              });
    } catch (Exception e) {
      // No need catch.
    }
    // The ad shows 200 ms after the dialog, and only if the activity is still reachable.
    new Handler().postDelayed(() -> {
      Optional.ofNullable(activityRef.get()).ifPresent(act -> {
        appOpenAd.show(act);
        activityRef.clear();
      });
    }, 200);
  }

  @Override
  public void setDisabledActivities(Set<String> activities) {
    mDisabledResumeActivitySet.clear();
    mDisabledResumeActivitySet.addAll(activities);
  }

  public Activity getCurrentActivity() {
    return currentActivity;
  }

  @Override
  public void disableOneTime() {
    disableResumeAds = true;
  }

  @Override
  public void onActivityStarted(@NonNull Activity activity) {
    // A disabled activity leaves currentActivity as it was.
    if (mDisabledResumeActivitySet.contains(activity.getClass().getName())) {
      return;
    }
    currentActivity = activity;
  }

  @Override
  public void onActivityResumed(@NonNull Activity activity) {
    if (mDisabledResumeActivitySet.contains(activity.getClass().getName())) {
      return;
    }
    currentActivity = activity;
    // Each allowed resume tries a load; it returns early when a fresh ad is held or a load is
    // running.
    loadAd(mContext, 0);
  }

  @Override
  public void onActivityPaused(@NonNull Activity activity) {
    currentActivity = null;
  }

  @Override
  public void onActivityStopped(@NonNull Activity activity) {
    currentActivity = null;
  }


  /**
   * Shows the app open ad when the app moves to foreground.
   */
  @Override
  public void onMoveToForeground() {
    // Consumes the one-time skip and shows nothing for this return.
    if (disableResumeAds) {
      disableResumeAds = false;
      return;
    }
    // A current activity, no other full-screen ad showing, and a process lifecycle of at least
    // STARTED are all needed to show.
    if (getCurrentActivity() != null && !AdManagerProvider.getInstance().isShowingFullScreenAds()
            && !disableResumeAds
            && ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(
                    Lifecycle.State.STARTED)) {
      if (!mDisabledResumeActivitySet.contains(getCurrentActivity().getClass().getName())) {
        showAdIfAvailable(getCurrentActivity());
      }
    }
  }

  @Override
  public boolean isShow() {
    return isShowingAd;
  }


  @Override
  public void clearAd() {
    this.appOpenAd = null;
  }

  /**
   * Events always use place "resume" and the first configured id, whichever id was loading.
   */
  private void pushAdEvent(String eventName) {
    EventFactory.newAdsEvent()
            .place("resume")
            .event(eventName)
            .unitId(ADS_KEY.isEmpty() ? "" : ADS_KEY.get(0))
            .type("openAd")
            .push(mContext);
  }

  private void pushAdEvent(String eventName, double revenue, String adCurrency) {
    EventFactory.newAdsEvent()
            .place("resume")
            .event(eventName)
            .adRevenue(revenue)
            .adCurrency(adCurrency)
            .unitId(ADS_KEY.isEmpty() ? "" : ADS_KEY.get(0))
            .type("openAd")
            .push(mContext);
  }
}
