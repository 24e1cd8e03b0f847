/*
 * Manages one app-open ad for a given screen key. The constructor picks the ad unit and the
 * preference flag for that key. loadAd fetches an ad only when none is fresh, none is loading, the
 * flag is on and enough time has passed since the last show. An ad counts as fresh for four hours
 * after it loads. showAdIfAvailable shows it; on dismissal or failure it clears the ad, tells the
 * listener and starts the next load. The shared flags and timestamps link these steps.
 */
package com.alretra.dortanix.ads;

import android.app.Activity;
import android.content.Context;

import com.alretra.applockfingerprint.common.Logger;
import com.android.launcher3.Utilities;
import com.alretra.dortanix.AppPrefs;
import com.alretra.dortanix.LauncherApplication;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

public class OpenAdManager {
  public static final int KEY_LAUNCHER = 0;
  public static final int KEY_LOCK_SCREEN = 1;
  public static final int KEY_APP_LOCK = 2;
  public static final int KEY_APP_BOOST = 3;
  public static final int KEY_DYNAMIC = 4;
  private String ADS_KEY;
  private AppOpenAd appOpenAd = null;
  private boolean isLoadingAd = false;
  private boolean isShowingAd = false;
  private long loadTime = 0;
  private long showTime = 0;
  private String configKey;
  private static final String LOG_TAG = "AppOpenAdManager";

  /**
   * A key outside the five constants leaves ADS_KEY and configKey null.
   */
  public OpenAdManager(int key) {
    switch (key) {
      default:
        break;
      case KEY_LAUNCHER: {
        ADS_KEY = "YOUR_LAUNCHER_OPEN_AD_UNIT_ID";
        configKey = "launcher_open_ad_check";
      } break;
      case KEY_LOCK_SCREEN: {
        ADS_KEY = "YOUR_LOCK_SCREEN_OPEN_AD_UNIT_ID";
        configKey = "lock_screen_open_ad_check";
      } break;
      case KEY_APP_LOCK: {
        ADS_KEY = "YOUR_APP_LOCK_OPEN_AD_UNIT_ID";
        configKey = "app_lock_open_ad_check";
      } break;
      case KEY_APP_BOOST: {
        ADS_KEY = "YOUR_APP_BOOST_OPEN_AD_UNIT_ID";
        configKey = "app_boost_open_ad_check";
      } break;
      case KEY_DYNAMIC: {
        ADS_KEY = "YOUR_DYNAMIC_OPEN_AD_UNIT_ID";
        configKey = "dynamic_open_ad_check";
      } break;
    }
  }

  /**
   * The interval is read from preferences in milliseconds. Since showTime starts at 0, the first
   * load passes. For example, with an interval of 60000 and a show 30 seconds ago, the result is
   * false.
   */
  private boolean canRefreshAds() {
    long timeInterval =
        AppPrefs.getInstance().getPrefs().getLong(
            "time_interval_app_open");
    return (new Date().getTime() - showTime) >= timeInterval;
  }

  /**
   * For numHours 4 the limit is 14,400,000 ms, so an ad loaded five hours ago is no longer fresh.
   */
  private boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
    long dateDifference = (new Date()).getTime() - this.loadTime;
    long numMilliSecondsPerHour = 3600000;
    return (dateDifference < (numMilliSecondsPerHour * numHours));
  }

  public boolean isAdAvailable() {
    return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4);
  }

  public void loadAd(Context context,  OpenAdsCallBack callBack) {
    // The callback is used here with no null check. The null-passing calls in showAdIfAvailable
    // happen only when no ad is available, so they never reach this line.
    if (isAdAvailable()) {
      callBack.loadSuccess();
      return;
    }
    // Stops overlapping requests while one is in flight.
    if (isLoadingAd) {
      return;
    }
    // The flag stored under configKey turns loading for this screen on or off.
    if (!AppPrefs.getInstance().getPrefs().getBoolean(configKey)) {
      Logger.log(LOG_TAG,
          "The app open ad is off by Firebase.");
      return;
    }
    if (!canRefreshAds()) {
      Logger.log(LOG_TAG,
          "The app open ad smaller time open interval.");
      return;
    }
    // Set before the request so calls made during the load return early.
    isLoadingAd = true;
    AdRequest request = new AdRequest.Builder().build();
    AppOpenAd.load(context, ADS_KEY, request,
        AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
        new AppOpenAd.AppOpenAdLoadCallback() {
          @Override
          public void onAdLoaded(AppOpenAd ad) {
            appOpenAd = ad;
            isLoadingAd = false;
            // Starts the four-hour freshness window used by isAdAvailable.
            loadTime = (new Date()).getTime();
            if (callBack != null) {
              callBack.loadSuccess();
            }
            Logger.log(LOG_TAG, "onAdLoaded.");
          }
          @Override
          public void onAdFailedToLoad(LoadAdError loadAdError) {
            // On failure the callback is not called, so the caller gets no notice.
            isLoadingAd = false;
            Logger.log(LOG_TAG,
                "onAdFailedToLoad: " + loadAdError.getMessage());
          }
        });
  }

  /** Shows the ad if one isn't already showing. */
  public void showAdIfAvailable(final Activity activity, final LauncherApplication.OnShowAdCompleteListener onShowAdCompleteListener) {
    if (isShowingAd) {
      Logger.log(
          LOG_TAG,
          "The app open ad is already showing.");
      return;
    }
    if (!isAdAvailable()) {
      Logger.log(
          LOG_TAG,
          "The app open ad is not ready yet.");
      // The listener is told at once so the caller doesn't wait, and a load starts for the next
      // time.
      onShowAdCompleteListener.onAdComplete();
      loadAd(activity, null);
      return;
    }
    Logger.log(LOG_TAG, "Will show ad.");
    appOpenAd.setFullScreenContentCallback(
        new FullScreenContentCallback() {
          @Override
          public void onAdDismissedFullScreenContent() {
            // An ad is shown only once, so it is cleared here so that loadAd fetches a new one.
            appOpenAd = null;
            isShowingAd = false;
            Logger.log(LOG_TAG, "onAdDismissedFullScreenContent.");
            onShowAdCompleteListener.onAdComplete();
            loadAd(activity, null);
          }

          @Override
          public void onAdFailedToShowFullScreenContent(
              AdError adError) {
            appOpenAd = null;
            isShowingAd = false;
            Logger.log(LOG_TAG,
                "onAdFailedToShowFullScreenContent: "
                    + adError.getMessage());
            onShowAdCompleteListener.onAdComplete();
            loadAd(activity, null);
          }

          @Override
          public void onAdShowedFullScreenContent() {
            Logger.log(LOG_TAG, "onAdShowedFullScreenContent.");
          }

          @Override
          public void onAdClicked() {
            super.onAdClicked();
          }
        });
    // Set before show so a second call during display returns. showTime also starts the refresh
    // interval that canRefreshAds checks.
    isShowingAd = true;
    showTime = (new Date()).getTime();
    appOpenAd.setOnPaidEventListener(value -> {
      // Reports each paid event together with this manager's ad unit.
      Utilities.trackPaidAdEvent(value, ADS_KEY, null);
    });
    appOpenAd.show(activity);
  }
}
