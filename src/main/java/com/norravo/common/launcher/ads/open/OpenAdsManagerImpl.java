/*
 * Loads one app-open ad by trying a configured list of ad unit ids in order, and shows it over an
 * activity behind a loading dialog. init must run first because it sets the context and the key
 * that the id list and events use. Loading is skipped while an unshown ad is held or while the
 * configured interval since the last show has not passed. loadAndShowOpenAds races a load against
 * a splash timeout, and a shared flag lets only the first of the two continue. Showing sets
 * isShowingAd and showTime (read by canRefreshAds), hooks revenue logging, and the full-screen
 * callbacks release the ad and call the listener.
 */
package com.norravo.common.launcher.ads.open;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import androidx.annotation.NonNull;

import com.norravo.common.ads.adapter.base.NextActionListener;
import com.norravo.common.ads.adapter.common.ReferenceWrapper;
import com.norravo.common.ads.adapter.config.AdManagerProvider;
import com.norravo.common.ads.adapter.config.AppConfig;
import com.norravo.common.ads.adapter.open.OpenAdsManager;
import com.norravo.common.launcher.ads.common.AdsLogEvent;
import com.norravo.common.launcher.ads.common.AdsUtil;
import com.norravo.common.launcher.ads.common.AppConfigExtensionKt;
import com.norravo.common.launcher.ads.common.CustomFullScreenCallback;
import com.norravo.common.launcher.ads.common.CustomOpenAdLoadCallbacks;
import com.norravo.common.launcher.ads.common.LoadingAdsDialog;
import com.quaravex.eventlog.lib.data.EventFactory;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.lang.ref.SoftReference;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicBoolean;

public class OpenAdsManagerImpl implements OpenAdsManager {
    private static final String LOG_TAG = "OpenAdsManagerImpl";
    /**
     * The single held ad; non-null is what isAdAvailable reports, and it is nulled when the ad
     * shows, is dismissed, fails to show, or on clearAd.
     */
    private AppOpenAd appOpenAd = null;
    private boolean isShowingAd = false;
    private Context mContext;
    /**
     * Start time of the last show in milliseconds; it stays 0 until the first show, so the first
     * canRefreshAds check passes.
     */
    private long showTime;
    private String screen;
    private String ADS_KEY = "";
    /**
     * Ad unit id of the current load attempt, reported in events; it starts as the init key and
     * moves along the id list.
     */
    protected String mCurrentId;
    /**
     * Passed together with DefaultAdIds.of(ADS_KEY) and mDebug to getConfigId to build the id list
     * tried by loadIndex.
     */
    protected String mConfigIdKey;
    private boolean mDebug = false;

    @Override
    public void init(@NonNull final Context context, @NonNull final String key) {
        // Kept for load and pushAdEvent, so init has to come before either.
        mContext = context;
        ADS_KEY = key;
        mCurrentId = ADS_KEY;
    }

    @Override
    public void load(@NonNull NextActionListener listener) {
        loadAd(mContext, listener);
    }

    @Override
    public void setScreen(String screenName) {
        screen = screenName;
    }

    public void loadAd(Context context, NextActionListener nextActionListener) {
        // Do not load ad if there is an unused ad or the show interval has not passed yet.
        Log.d(LOG_TAG, "load ads ");
        // An unshown ad is reused instead of fetching another; the caller continues straight away.
        if (isAdAvailable()) {
            nextActionListener.onNextAction();
            return;
        }

        // Example: with the default 30000 ms and a show 10 s ago, the diff is 10000, so no fetch
        // happens and the caller continues.
        if (!canRefreshAds()) {
            Log.d(LOG_TAG, "The app open ad smaller time open interval.");
            nextActionListener.onNextAction();
            return;
        }

        // Starts the id list at index 0; a loaded ad is stored before the listener runs, and
        // running out of ids leads to the no-argument callback.
        loadIndex(0, AppConfigExtensionKt.getConfigId(AppConfig.getInstance(),mConfigIdKey,
                DefaultAdIds.of(ADS_KEY), mDebug), context,
                new CustomOpenAdLoadCallbacks(
                        ad -> {
                            appOpenAd = ad;
                            nextActionListener.onNextAction();
                        },
                        nextActionListener::onNextAction
                ));
    }

    /**
     * Tries ids[index] and moves to index + 1 on failure. Example: ids [a, b]: a fails, b is
     * tried, b fails, index 2 >= size ends the list.
     */
    private void loadIndex(int index, List<String> ids, Context context, CustomOpenAdLoadCallbacks customOpenAdLoadCallbacks) {
        // Also reached at once for an empty list; the caller's callbacks get a made-up LoadAdError
        // because no real error is left to pass on.
        if (index >= ids.size()) {
            customOpenAdLoadCallbacks.onAdFailedToLoad(new LoadAdError(
                    0, "", "", null, null));
            return;
        }
        // Set before the start event, so each event names the id of this attempt.
        mCurrentId = ids.get(index);
        pushAdEvent("ad_start_load");
        // The retry and the caller's callbacks are held in wrappers that are cleared after use, so
        // the load callback drops them once done.
        ReferenceWrapper<Runnable> retryRef = new ReferenceWrapper<>((Runnable) () -> loadIndex(index + 1, ids, context,
                customOpenAdLoadCallbacks));
        ReferenceWrapper<CustomOpenAdLoadCallbacks> callbacksRef = new ReferenceWrapper<>(customOpenAdLoadCallbacks);
        AppOpenAd.load(
                context,
                mCurrentId,
                new AdRequest.Builder().build(),
                new CustomOpenAdLoadCallbacks(ad -> {
                    pushAdEvent("ad_load_success");
                    Log.d(LOG_TAG, "onAdLoaded. index: " + index);
                    Optional.ofNullable(callbacksRef.get()).ifPresent(cb -> cb.onAdLoaded(ad));
                    callbacksRef.clear();
                }, () -> {
                    Log.d(LOG_TAG, "onAdFailedToLoad. index: " + index);
                    pushAdEvent("ad_load_failed");
                    // Failure does not reach the caller here; it moves on to the next id and only
                    // the end of the list reports failure.
                    Optional.ofNullable(retryRef.get()).ifPresent(Runnable::run);
                    retryRef.clear();
                }));
    }

    private boolean canRefreshAds() {
        long save_time_open_interval = AppConfig.getInstance()
                .getNumber("time_interval_app_open", 30000L);
        // Math.abs keeps the difference positive if the clock moves back past showTime.
        long diff = Math.abs(System.currentTimeMillis() - showTime);
        return diff >= save_time_open_interval;
    }

    public void setDebug(boolean debug) {
        mDebug = debug;
    }

    public void setConfigIdKey(String configIdKey) {
        mConfigIdKey = configIdKey;
    }

    public boolean isAdAvailable() {
        return appOpenAd != null;
    }

    /**
     * Loads an ad and shows it, unless the splash delay runs out first.
     */
    @Override
    public void loadAndShowOpenAds(@NonNull Activity activity, @NonNull NextActionListener listener) {
        Log.d(LOG_TAG, "loadAndShowOpenAds: ");
        // Soft reference, so the pending timeout and load don't keep a strong hold on the
        // activity.
        SoftReference<Activity> activityRef = new SoftReference<>(activity);
        Handler countdownHandler = new Handler();
        // Whichever finishes first, the timeout or the load, sets this flag and continues; the
        // later one sees it set and does nothing.
        AtomicBoolean actionCalled = new AtomicBoolean(false);
        // Default 15000 ms: with no load result by then, the listener continues without an ad, and
        // a later load can still store the ad for another show.
        long delayTimeInterval = AppConfig.getInstance().getNumber("splash_delay_time_interval", 15000L);
        countdownHandler.postDelayed(() -> {
            if (!actionCalled.get()) {
                actionCalled.set(true);
                listener.onNextAction();
            }
        }, delayTimeInterval);
        load(() -> {
            if (!actionCalled.get()) {
                actionCalled.set(true);
                // Drops the pending timeout so it cannot fire after the ad is on screen.
                countdownHandler.removeCallbacksAndMessages(null);
                Log.d(LOG_TAG, "loadAndShowOpenAds: " + activityRef.get());
                // If the load ended without an ad, showAdIfAvailable finds none and just calls the
                // listener.
                showAdIfAvailable(activityRef, listener);
            }
        });
    }

    /**
     * Shows the ad if one isn't already showing.
     */
    @Override
    public void showOpenAds(@NonNull Activity activity, @NonNull NextActionListener listener) {
        Log.d(LOG_TAG, "showOpenAds: " + listener);
        SoftReference<Activity> activityRef = new SoftReference<>(activity);
        showAdIfAvailable(activityRef, listener);
    }

    public void showAdIfAvailable(
            final SoftReference<Activity> activityRef,
            final NextActionListener nextActionListener) {
        // The activity may be gone by the time the load finishes; the caller then continues with
        // no ad.
        if (activityRef.get() == null) {
            Optional.ofNullable(nextActionListener)
                    .ifPresent(NextActionListener::onNextAction);
            return;
        }
        Activity activity = activityRef.get();
        Context applicationContext = activity.getApplicationContext();

        // If the app open ad is already showing, do not show the ad again.
        if (isShowingAd) {
            Log.d(LOG_TAG, "The app open ad is already showing.");
            Optional.ofNullable(nextActionListener)
                    .ifPresent(NextActionListener::onNextAction);
            return;
        }

        if (!isAdAvailable()) {
            Log.d(LOG_TAG, "The app open ad is not ready yet.");
            Optional.ofNullable(nextActionListener)
                    .ifPresent(NextActionListener::onNextAction);
            return;
        }

        Log.d(LOG_TAG, "Will show ad. " + nextActionListener);
        // The loading dialog is shown before the ad and closed by whichever full-screen callback
        // runs.
        LoadingAdsDialog dialog = null;
        dialog = showAdDialog(activity);
        SoftReference<LoadingAdsDialog> dialogRef = new SoftReference<>(dialog);
        // The field is cleared once the ad is shown, so the callbacks keep their own reference.
        AppOpenAd shownAd = appOpenAd;

        shownAd.setFullScreenContentCallback(
                new CustomFullScreenCallback(
                        () -> {
                            // Dismissed: release the ad, allow another show, optionally stop the
                            // next interstitial once, continue, then close the dialog.
                            shownAd.setFullScreenContentCallback(null);
                            appOpenAd = null;
                            isShowingAd = false;
                            Log.d(LOG_TAG, "onAdDismissedFullScreenContent. " + nextActionListener);
                            if (AdsUtil.disableInterOneTimeAfterSplash()) {
                                AdManagerProvider.getInstance()
                                        .getInterLoadManager()
                                        .disableShowInterOneTime();
                            }
                            Optional.ofNullable(nextActionListener)
                                    .ifPresent(NextActionListener::onNextAction);
                            dismissAdDialog(dialogRef.get());
                            dialogRef.clear();
                        }, error -> {
                            // Show failed: the same reset as on dismissal, plus a failure event.
                            shownAd.setFullScreenContentCallback(null);
                            appOpenAd = null;
                            isShowingAd = false;
                            Log.d(LOG_TAG, "onAdFailedToShowFullScreenContent: ");
                            Optional.ofNullable(nextActionListener)
                                    .ifPresent(NextActionListener::onNextAction);
                            pushAdEvent("ad_show_failed");
                            dismissAdDialog(dialogRef.get());
                            dialogRef.clear();
                        }, () -> {
                    Log.d(LOG_TAG, "onAdShowedFullScreenContent.");
                    pushAdEvent("ad_show");
                    // Nulled as soon as the ad is on screen so a later loadAd fetches a new one;
                    // isShowingAd stays true until dismissal or failure.
                    appOpenAd = null;
                    dismissAdDialog(dialogRef.get());
                    dialogRef.clear();
                }, () -> {
                    // Don't care on impression
                }));

        // Set before show() so a second call during the show is rejected, and showTime begins the
        // interval for canRefreshAds.
        isShowingAd = true;
        showTime = System.currentTimeMillis();
        String adUnit = appOpenAd.getAdUnitId();
        // Revenue logging setup; any exception is swallowed so the ad is still shown.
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
                                "app_open", screen
                        );
                    });
        } catch (Exception e) {
            // No need catch.
        }
        appOpenAd.show(activityRef.get());
        activityRef.clear();
    }

    /**
     * A dialog that fails to show is logged and still returned; dismissAdDialog later checks
     * isShowing before closing it.
     */
    private LoadingAdsDialog showAdDialog(Activity activity) {
        LoadingAdsDialog dialog = new LoadingAdsDialog(activity);
        try {
            dialog.show();
            AdsUtil.registerDismissDialogWhenDestroy(activity, dialog);
        } catch (Exception e) {
            Log.e(LOG_TAG, "showAdDialog: e " + e);
        }
        return dialog;
    }

    private void dismissAdDialog(LoadingAdsDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                Log.e(LOG_TAG, "dismissAdDialog: e " + e);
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
     * Tags the event with the screen set by setScreen and the id of the current attempt.
     */
    private void pushAdEvent(String eventName) {
        EventFactory.newAdsEvent()
                .place(screen)
                .event(eventName)
                .unitId(mCurrentId.isEmpty() ? "" : mCurrentId)
                .type("openAd")
                .push(mContext);
    }

    private void pushAdEvent(String eventName, double revenue, String adCurrency) {
        EventFactory.newAdsEvent()
                .place(screen)
                .event(eventName)
                .adCurrency(adCurrency)
                .adRevenue(revenue)
                .unitId(mCurrentId.isEmpty() ? "" : mCurrentId)
                .type("openAd")
                .push(mContext);
    }
}
