/*
 * Loads, caches and shows one interstitial ad at a time, trying a list of ad unit ids in order
 * until one loads, and first reusing any ad left in InterAdsPool. loadAd hands off to loadAdAt,
 * whose success and failure handlers either store cachedAd or move on to the next id. showAd
 * checks the show interval, foreground state and cachedAd, shows a loading dialog, and after 800
 * ms hands the ad to showLoadedAd. The fields loading, showing, lastLoadTime, lastShowTime and
 * cachedAd are shared across these paths, and init must run first so context and idProvider are
 * set. A show ends on dismissal, show failure or the activity resuming, and an AtomicBoolean stops
 * dismissal and resume from both completing.
 */
package ads.interstitial;

import app.analytics.flow.AppSettings;
import app.analytics.flow.ScreenTracker;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.ads.AdsFailPoint;
import app.ads.NullableHolder;

import ads3.AdManagerProvider;
import ads3.AppConfig;

import com.norravo.common.launcher.ads.common.AdEventTracker;
import com.norravo.common.launcher.ads.common.AdRevenueLogger;
import com.norravo.common.launcher.ads.common.AdsUtil;
import com.norravo.common.launcher.ads.common.DpUtil;
import com.norravo.common.launcher.ads.common.FullScreenCallback;
import com.norravo.common.launcher.ads.common.InterstitialLoadCallback;
import com.norravo.common.launcher.ads.common.LoadingDialog;
import com.quaravex.eventlog.lib.data.EventFactory;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.util.List;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicBoolean;

import ads.CompletionListener;
import adunit.AdIdProvider;

/**
 * Keeps at most one ready ad in cachedAd; releaseCachedAd destroys it only after an impression, so
 * an ad that never showed survives a failed attempt and can be shown later.
 */
abstract class BaseInterManager {
    private static final String TAG = "BaseInterManager";
    /**
     * Attached to every analytics event and to the screen history; stays empty until setPlacement
     * is called.
     */
    private String placement = "";
    protected String currentAdId;
    /**
     * True from the first id attempt until a load succeeds, fails or runs out of ids; canLoad
     * treats it as a reason not to start another load.
     */
    protected boolean loading;
    protected InterAdData cachedAd;
    /**
     * Reset at each id attempt, so the load durations reported in onLoadSuccess and onLoadFailed
     * cover only the latest id, not the whole chain.
     */
    private long lastLoadTime;
    /**
     * Set before the delayed show and cleared on each ending path; while true, showAd rejects
     * another show.
     */
    protected boolean showing;
    /**
     * Stamped when an impression happens; drives isIntervalPassed and the click and dismiss
     * durations.
     */
    protected long lastShowTime;
    protected Context context;
    private AdIdProvider idProvider;
    protected final boolean repeatable;
    // When set, the next dismissal consumes the flag instead of invoking the callback
    protected boolean skipCallback = false;

    protected BaseInterManager(boolean repeatable) {
        this.repeatable = repeatable;
    }

    /**
     * Must run before loadAd: with a null idProvider, loadAd stops after the pool check and its
     * callback is never called.
     */
    public void init(Context context, AdIdProvider idProvider) {
        this.context = context;
        this.idProvider = idProvider;
    }
    /**
     * A pooled ad is reported as loaded at once with no request; otherwise ids arrive
     * asynchronously and are tried from index 0.
     */
    protected void loadAd(AdRequest adRequest, InterstitialLoadCallback callback) {
        InterAdData cachedInterAdData = InterAdsPool.INSTANCE.pollAd();
        if (cachedInterAdData != null && cachedInterAdData.getInterAd() != null) {
            cachedAd = cachedInterAdData;
            callback.onAdLoaded(cachedInterAdData.getInterAd());
            return;
        }
        if (idProvider != null) {
            idProvider.getAdIds(adIds -> {
                loadAdAt(0, adIds, adRequest, callback);
                // The id provider's callback expects a return value, so the lambda returns null.
                return null;
            });
        }
    }

    protected void logEvent(String eventName) {
        EventFactory.newAdsEvent().place(placement).event(eventName).type("interstitial").unitId(currentAdId).push(context);
    }
    /**
     * Returns true when a load should be skipped: one is in flight, or the last attempt began less
     * than time_interval_app_inter ms ago (15000 by default). Example: last attempt at 100000, now
     * 110000, gap 10000 < 15000, so true. Math.abs makes a backwards clock jump count by its size
     * rather than always as recent.
     */
    protected boolean canLoad() {
        if (loading) return true;
        long threshold = AppConfig.getInstance().getLongOrDefault("time_interval_app_inter", 15000L);
        return Math.abs(System.currentTimeMillis() - lastLoadTime) < threshold;
    }

    protected void showAd(
            Activity activity,
            String placement,
            CompletionListener adCallback,
            boolean isScreenOnOff
    ) {
        // Each rejection completes the listener synchronously and records a failure, so callers
        // always continue their flow.
        if (!isIntervalPassed() || showing || !ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            adCallback.onComplete();
            AdsFailPoint.INSTANCE.recordFailInter();
            return;
        }
        if (cachedAd == null) {
            adCallback.onComplete();
            AdsFailPoint.INSTANCE.recordFailInter();
            return;
        }

        // Set before the dialog so a second showAd during the 800 ms delay is rejected.
        showing = true;
        LoadingDialog loadingDialog = null;

        try {
            loadingDialog = new LoadingDialog(activity);
            loadingDialog.setCancelable(false);
            // A dialog that fails to show aborts the whole show and completes at once; the outer
            // catch only covers building the dialog, after which the ad is shown without one.
            try {
                loadingDialog.show();
                AdsUtil.dismissDialogOnDestroy(activity, loadingDialog);
            } catch (Exception e) {
                showing = false;
                adCallback.onComplete();
                return;
            }
        } catch (Exception e) {
            Log.e(TAG, "showAd: ", e);
            loadingDialog = null;
        }
        Log.i(TAG, "start show InterstitialAd ");


        // Holders are cleared after use so the Activity context is not kept
        NullableHolder<LoadingDialog> adDialog = new NullableHolder<>(loadingDialog);
        NullableHolder<Activity> currentActivity = new NullableHolder<>(activity);
        NullableHolder<Handler> mHandler = new NullableHolder<>(new Handler(Looper.getMainLooper()));


        // Captured now so the delayed show uses the ad that passed the null check, even if
        // cachedAd changes during the delay.
        InterAdData finalCache = cachedAd;
        // Handler() binds to the calling thread's looper, so showAd must run on a thread that has
        // one; the 800 ms delay lets the loading dialog appear before the ad.
        new Handler().postDelayed(() -> showLoadedAd(finalCache, isScreenOnOff, adCallback, adDialog, mHandler, currentActivity), 800);

    }

    public boolean isShowing() {
        return showing;
    }

    public void setPlacement(String placement) {
        this.placement = placement;
    }

    /**
     * Uses the same key and default as canLoad; with lastShowTime still 0 the gap is the whole
     * clock value, so the first show passes.
     */
    protected boolean isIntervalPassed() {
        long threshold = AppConfig.getInstance().getLongOrDefault("time_interval_app_inter", 15000L);
        return Math.abs(System.currentTimeMillis() - lastShowTime) >= threshold;
    }

    protected void releaseCachedAd() {
        if (cachedAd != null && cachedAd.isImpressed()) {
            cachedAd.destroy();
            cachedAd = null;
        }
    }

    /**
     * Walks the id list by recursion through loadNextAdId. Example with 3 ids: failures at 0, 1
     * and 2 lead to index 3, which is >= 3, so a LoadAdError with code 0 and empty strings is
     * reported.
     */
    private void loadAdAt(int idIndex, List<String> adIds, AdRequest adRequest, InterstitialLoadCallback loadCallback) {
        loading = true;
        lastLoadTime = System.currentTimeMillis();
        if (idIndex >= adIds.size()) {
            loading = false;
            loadCallback.onAdFailedToLoad (new LoadAdError (0,"","",null,null));
            return;
        }
        currentAdId = adIds.get(idIndex);
        logEvent("ad_start_load");

        // Each holder is cleared after its first use, so a load callback firing twice runs the
        // retry or the success callback only once.
        NullableHolder<Runnable> onRetry = new NullableHolder<>(() -> loadNextAdId(idIndex, adIds, adRequest, loadCallback));
        NullableHolder<InterstitialLoadCallback> onSuccess = new NullableHolder<>(loadCallback);

        InterstitialAd.load(context, currentAdId, adRequest,
                new InterstitialLoadCallback(
                        interstitialAd -> onLoadSuccess(idIndex, onSuccess, (InterstitialAd) interstitialAd),
                        () -> onLoadFailed(idIndex, onRetry)
                )
        );
    }

    private void loadNextAdId(int idIndex, List<String> adIds, AdRequest adRequest, InterstitialLoadCallback callback) {
        loadAdAt(idIndex + 1, adIds, adRequest, callback);
    }

    /**
     * Stores a fresh InterAdData stamped with the current time, replacing any earlier cachedAd
     * reference.
     */
    private void onLoadSuccess(int idIndex, NullableHolder<InterstitialLoadCallback> nullableHolder, InterstitialAd ad) {
        Log.d(TAG, "loadAd: load success with index: " + idIndex + placement + " mCurrentId: " + currentAdId);
        loading = false;
        cachedAd = new InterAdData(ad,false,System.currentTimeMillis(),false);
        logEvent("ad_load_success");
        Optional.ofNullable(nullableHolder.getValue()).ifPresent(callback -> callback.onAdLoaded(ad));
        nullableHolder.clear();
        String adapterClassName = AdRevenueLogger.getAdapterClassName(ad);
        // The reported duration runs from this id's attempt start to now.
        AdEventTracker.INSTANCE.logAdLoad("interstitial", adapterClassName, currentAdId, true, System.currentTimeMillis() - lastLoadTime, context);
    }

    /**
     * Logs the failure under a fixed adapter name, then runs the retry, which tries the next id.
     */
    private void onLoadFailed(int idIndex, NullableHolder<Runnable> nullableHolder) {
        loading = false;
        Log.d(TAG, "loadAd: load failed with index: " + idIndex + placement + " mCurrentId: " + currentAdId);
        logEvent("ad_load_failed");
        AdEventTracker.INSTANCE.logAdLoad("interstitial", "AdMobAdapter", currentAdId, false, System.currentTimeMillis() - lastLoadTime, context);
        Optional.ofNullable(nullableHolder.getValue()).ifPresent(Runnable::run);
        nullableHolder.clear();
    }

    /**
     * Runs on the handler 800 ms after showAd. Both early exits clear showing, record a failure,
     * complete the listener, dismiss the dialog and clear all holders.
     */
    private void showLoadedAd(
            InterAdData interAdData,
            boolean isScreenOnOff,
            CompletionListener adCallback,
            NullableHolder<LoadingDialog > adDialog,
            NullableHolder<Handler> mHandler,
            NullableHolder<Activity> currentActivity
    ) {
        InterstitialAd interstitialAd = interAdData != null ? interAdData.getInterAd() : null;
        if (interstitialAd == null) {
            showing = false;
            try {
                AdsFailPoint.INSTANCE.recordFailInter();
                adCallback.onComplete();
            } catch (Exception e) {
                Log.d(TAG, "showAd: " + e.getMessage());
            }
            AdsUtil.safeDismissDialog((Dialog) adDialog.getValue());
            adDialog.clear();
            currentActivity.clear();
            mHandler.clear();
            return;
        }
        String adapterName = AdRevenueLogger.getAdapterClassName(interstitialAd);
        ResponseInfo responseInfo = interstitialAd.getResponseInfo();
        // Marking the ad impressed on the first paid event lets releaseCachedAd destroy it later.
        interstitialAd.setOnPaidEventListener(adValue -> onPaidEvent(interAdData, responseInfo, adapterName, "interstitial", adValue));

        // Shared by the dismissal callback and the resume callback; whichever sets it first runs
        // the completion, the other skips it.
        AtomicBoolean isDismissed = new AtomicBoolean(false);
        FullScreenCallback fullScreenContentCallback =
                new FullScreenCallback.Builder()
                        .setDismissedCallback(new AdLoadRunnable(this, isScreenOnOff, isDismissed, adCallback, adDialog, "interstitial", adapterName, mHandler, currentActivity))
                        .setFailedCallback(
                                (AdError adError) -> onAdFailedToShow(adCallback, adDialog, mHandler, currentActivity, adError)
                        )
                        .setShownCallback(() -> onAdShown(interAdData, currentActivity, isDismissed, adCallback, mHandler, adDialog))
                        .setClickedCallback(() -> onAdClicked("interstitial", adapterName))
                        .build();

        // The callback is attached before the activity check, so the early exit below still leaves
        // it set on the ad.
        interstitialAd.setFullScreenContentCallback(fullScreenContentCallback);
        // Covers a null activity passed into showAd.
        if (currentActivity.getValue() == null) {
            showing = false;
            try {
                AdsFailPoint.INSTANCE.recordFailInter();
                adCallback.onComplete();
            } catch (Exception e) {
                Log.d(TAG, "showAd: " + e.getMessage());
            }
            AdsUtil.safeDismissDialog((Dialog) adDialog.getValue());
            adDialog.clear();
            currentActivity.clear();
            mHandler.clear();

            return;
        }
        // Immersive mode is requested only on API 35 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) interstitialAd.setImmersiveMode(true);
        interstitialAd.show(currentActivity.getValue());
    }

    /**
     * Marks the ad impressed, then reports revenue with the current ad id and placement.
     */
    private void onPaidEvent(InterAdData interAdData, ResponseInfo responseInfo, String adapterName, String interstitial, AdValue adValue) {
        interAdData.setImpressed(true);
        AdRevenueLogger.onPaidEvent(adValue, responseInfo);
        AdRevenueLogger.logPaidEvent(context, adValue.getValueMicros(), adValue.getPrecisionType(), currentAdId, adapterName, interstitial, placement);
    }

    /**
     * Sets lastShowTime, which starts the next show interval, and adds the resume callback as a
     * second way to end the show; the loading dialog is handled 1500 ms later.
     */
    private void onAdShown(InterAdData interAdData, NullableHolder<Activity> currentActivity, AtomicBoolean isDismissed, CompletionListener adCallback, NullableHolder<Handler> mHandler, NullableHolder<LoadingDialog> adDialog) {
        showing = true;
        interAdData.setImpressed(true);
        ScreenTracker tracker = ScreenTracker.INSTANCE;
        tracker.addToHistory(placement);
        tracker.setResumeTime(System.currentTimeMillis());
        logEvent("ad_show");
        lastShowTime = System.currentTimeMillis();
        // The resume callback can only be registered on a ComponentActivity; other activities rely
        // on the dismissal callback alone.
        if (currentActivity.getValue() != null && currentActivity.getValue() instanceof ComponentActivity) {
            DpUtil.registerResumeCallback((ComponentActivity) currentActivity.getValue(),
                    isResumeCall -> onResumeDismissed(isDismissed, adCallback, mHandler, currentActivity, isResumeCall));
        }
        try {
            if (mHandler.getValue() != null) {
                mHandler.getValue().postDelayed(() -> hideLoadingDialog(adDialog, mHandler), 1500);
            }
        } catch (Exception e1) {
            Log.d(TAG, "clear dialog" + e1.getMessage());
            mHandler.clear();
        }
    }

    /**
     * With disable_close_loading_with_show on, the dialog stays up showing its message and remains
     * in the holder, so onAdDismissed closes it; otherwise it is dismissed now.
     */
    private static void hideLoadingDialog(NullableHolder<LoadingDialog> adDialog, NullableHolder<Handler> mHandler) {
        if (AppConfig.getInstance().getBoolean("disable_close_loading_with_show")) {
            if (adDialog.getValue() != null) {
                adDialog.getValue().showMessage();
            }
        } else {
            AdsUtil.safeDismissDialog((Dialog) adDialog.getValue());
            adDialog.clear();
        }
        mHandler.clear();
    }

    /**
     * Runs only on a real resume; getAndSet lets only the first of this path and onAdDismissed
     * complete, consuming skipCallback instead when it is set. In debug builds an exception is
     * rethrown on the main thread. The activity holder is cleared on every call.
     */
    private void onResumeDismissed(AtomicBoolean isDismissed, CompletionListener adCallback, NullableHolder<Handler> mHandler, NullableHolder<Activity> currentActivity, boolean isResumeCall) {
        if (isResumeCall && !isDismissed.getAndSet(true)) {
            showing = false;
            try {
                Log.d(TAG, "resume: " + skipCallback);
                if (!skipCallback) {
                    adCallback.onComplete();
                } else {
                    skipCallback = false;
                }
                mHandler.clear();
            } catch (Exception e) {
                if (AppSettings.getInstance().isDebug()) {
                    Log.d(TAG, "resume showAd dismiss Exception: " + e);
                    new Handler(Looper.getMainLooper()).post(() -> {
                        throw new RuntimeException(e);
                    });
                }
            }
        }
        currentActivity.clear();
    }

    /**
     * Tells the resume-ads manager to skip its next resume ad, then logs the click with the time
     * since the show.
     */
    private void onAdClicked(String interstitial, String adapterName) {
        AdManagerProvider.getInstance().getResumeAdsManager().skipNextResumeAd();
        AdEventTracker.INSTANCE.logAdClick(interstitial, adapterName, currentAdId, placement, System.currentTimeMillis() - lastShowTime, context);
    }

    /**
     * Releasing here destroys the ad only if a paid event already marked it impressed; otherwise
     * it stays cached for a later show.
     */
    private void onAdFailedToShow(
            CompletionListener adCallback,
            NullableHolder<LoadingDialog> adDialog,
            NullableHolder<Handler> mHandler,
            NullableHolder<Activity> currentActivity,
            AdError adError
    ) {
        Log.d(TAG, "onAdFailedToShow: " + adError.getMessage());
        logEvent("ad_show_failed");
        showing = false;
        releaseCachedAd();
        try {
            AdsFailPoint.INSTANCE.recordFailInter();
            adCallback.onComplete();
        } catch (Exception e) {
            Log.d(TAG, "showAd: " + e.getMessage());
        }
        AdsUtil.safeDismissDialog((Dialog) adDialog.getValue());
        adDialog.clear();
        mHandler.clear();
        currentActivity.clear();
    }

    /**
     * Static entry point that forwards to the private onAdDismissed on the given manager.
     */
    public static void dismissAdDialog(
            BaseInterManager baseInterManager,
            boolean isScreenOnOff,
            AtomicBoolean isDismissed,
            CompletionListener adCallback,
            NullableHolder<LoadingDialog> adDialog,
            String interstitial,
            String adapterName,
            NullableHolder<Handler> mHandler,
            NullableHolder<Activity> currentActivity
    ) {
        baseInterManager.onAdDismissed(isScreenOnOff, isDismissed, adCallback, adDialog, interstitial, adapterName, mHandler, currentActivity);
    }

    /**
     * The ad is impressed by now, so releaseCachedAd destroys it. Completion is guarded by
     * isDismissed, while the dialog, dismiss log, history removal and holder clearing run on every
     * call.
     */
    private void onAdDismissed(
            boolean isScreenOnOff,
            AtomicBoolean isDismissed,
            CompletionListener adCallback,
            NullableHolder<LoadingDialog> adDialog,
            String interstitial,
            String adapterName,
            NullableHolder<Handler> mHandler,
            NullableHolder<Activity> currentActivity
    ) {
        showing = false;
        releaseCachedAd();
        // Screen on/off shows reset the interstitial load manager after dismissal.
        if (isScreenOnOff) {
            AdManagerProvider.getInstance().getInterLoadManager().reset();
        }
        if (!isDismissed.getAndSet(true)) {
            Log.d(TAG, "onAdDismissedFullScreenContent: ");
            try {
                if (!skipCallback) {
                    adCallback.onComplete();
                } else {
                    skipCallback = false;
                }
            } catch (Exception e) {
                Log.d(TAG, "showAd: " + e.getMessage());
            }
        }
        AdsUtil.safeDismissDialog((Dialog) adDialog.getValue());
        adDialog.clear();
        AdEventTracker.INSTANCE.logAdDismiss(interstitial, adapterName, currentAdId, placement, System.currentTimeMillis() - lastShowTime, context, null);
        ScreenTracker.INSTANCE.removeFromHistory(placement);
        mHandler.clear();
        currentActivity.clear();
    }
}
