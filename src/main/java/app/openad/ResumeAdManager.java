/*
 * Shows an app-open ad when the app returns to the foreground, driven by activity lifecycle
 * callbacks and by the onReady and onClose signals. Each resume of a non-excluded activity
 * preloads one ad, trying the ad unit IDs in order, and a loaded ad counts as ready for four
 * hours. onClose shows the ready ad over the current activity behind a loading dialog once the
 * configured interval since the last show has passed. Dismissal starts loading the next ad.
 */
package app.openad;

import app.ads.listeners.ActivityLifecycleListener;
import app.analytics.flow.ScreenTracker;
import ads3.AdManagerProvider;
import ads3.AppConfig;
import adunit.AdIdProvider;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.norravo.common.launcher.ads.common.AdEventTracker;
import com.norravo.common.launcher.ads.common.AdRevenueLogger;
import com.norravo.common.launcher.ads.common.AdsUtil;
import com.norravo.common.launcher.ads.common.AppOpenLoadCallback;
import com.norravo.common.launcher.ads.common.FullScreenCallback;
import com.norravo.common.launcher.ads.common.LoadingDialog;
import com.quaravex.eventlog.lib.data.EventFactory;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import kotlin.Unit;

public class ResumeAdManager implements ActivityLifecycleListener {
    /**
     * Fully qualified activity class names that are never tracked as current and never trigger
     * loads or shows; replaced as a whole by onTagsChanged.
     */
    private final Set<String> excludedActivities = new HashSet<>();
    private Context context;

    /**
     * Set by onReady and consumed by the next onClose, which then shows nothing.
     */
    private boolean skipNextResume;
    /**
     * The activity from start or resume until pause or stop; null blocks showing in onClose.
     */
    private Activity currentActivity;
    private AppOpenAd loadedAd = null;
    /**
     * True while a request is in flight; keeps resume events and showIfAvailable from stacking
     * requests.
     */
    private boolean loading = false;
    private boolean showing = false;
    /**
     * Load time of the held ad; starts its four-hour freshness window.
     */
    private long lastLoadTime = 0L;
    /**
     * Set when an ad reports shown; drives the interval gate and the impression and dismiss
     * durations.
     */
    private long lastShownTime = 0L;
    private long lastRequestTime = 0L;
    /**
     * Empty until the provider delivers IDs, so any loadAd before then returns at once.
     */
    private List<String> adUnits = new ArrayList<>();
    private AdIdProvider adSource;

    @Override
    public void setup(Context appContext, AdIdProvider adSource) {
        this.context = appContext;
        this.adSource = adSource;
        // IDs arrive through setAdUnits whenever the provider calls back, possibly after setup
        // returns.
        adSource.getAdUnitIds(this::setAdUnits);
    }

    @Override
    public void onTagsChanged(Set<String> tags) {
        excludedActivities.clear();
        excludedActivities.addAll(tags);
    }

    /**
     * Always tags the first ad unit, even when a fallback unit was the one requested.
     */
    private void logEvent(String event) {
        EventFactory.newAdsEvent()
                .place("resume")
                .event(event)
                .unitId(adUnits.isEmpty() ? "" : adUnits.get(0))
                .type("openAd")
                .push(context);
    }

    /**
     * Returns without a request when index is past the list (an empty list or the end of the
     * fallback chain), when a fresh ad is held, or while a request is in flight. A held ad older
     * than four hours is not ready, so it is replaced. Example with two IDs: ID 0 fails and
     * onLoadFailed calls loadAd with index 1; if that fails too, index 2 stops because 2 >= 2.
     */
    public void loadAd(Context context, int index) {
        if (index >= this.adUnits.size()) {
            return;
        }

        if (isAdReady()) {
            return;
        }

        if (loading) {
            return;
        }

        loading = true;
        lastRequestTime = System.currentTimeMillis();
        AdRequest request = new AdRequest.Builder().build();
        logEvent("ad_start_load");
        String adUnitId = adUnits.get(index);
        AppOpenAd.load(context, adUnitId, request, new AppOpenLoadCallback(appOpenAd -> onAdLoaded(adUnitId, appOpenAd), () -> onLoadFailed(context, index, adUnitId)));
    }

    /**
     * Returns null to satisfy the Kotlin Unit return type of the provider callback.
     */
    private Unit setAdUnits(List<String> ids) {
        this.adUnits = ids;
        return null;
    }

    private void onAdLoaded(String adUnitId, AppOpenAd appOpenAd) {
        this.loadedAd = appOpenAd;
        loading = false;
        lastLoadTime = System.currentTimeMillis();
        Log.d("ResumeAdsManagerImpl", "onAdLoaded.");
        logEvent("ad_load_success");
        String adapterClassName = AdRevenueLogger.getAdapterClassName(appOpenAd);
        AdEventTracker.instance.logLoad("openAd", adapterClassName, adUnitId,  true, System.currentTimeMillis() - this.lastRequestTime, this.context);
    }

    private void onLoadFailed(Context context, int index, String adUnit) {
        // Cleared before the retry, or the loading guard in loadAd would reject the next unit.
        loading = false;
        Log.d("ResumeAdsManagerImpl", "onAdFailedToLoad: ");
        logEvent("ad_load_failed");
        AdEventTracker.instance.logLoad("openAd", "AdMobAdapter", adUnit, false, System.currentTimeMillis() - this.lastRequestTime, this.context);
        loadAd(context, index + 1);
    }

    /**
     * Example: maxAgeHours 4 gives 14,400,000 ms. An ad loaded three hours ago (10,800,000 ms) is
     * within the window, and one loaded five hours ago is not.
     */
    private boolean isWithinHours(long maxAgeHours) {
        long diff = System.currentTimeMillis() - lastLoadTime;
        return diff < maxAgeHours * 3600_000L;
    }

    public boolean isAdReady() {
        return loadedAd != null && isWithinHours(4);
    }

    /**
     * When no ready ad is held, this starts a load from the first unit and shows nothing this
     * time. The interval gate is checked only for a ready ad. Otherwise a non-cancelable loading
     * dialog goes up, handlers are attached, and the show runs 200 ms later. showing becomes true
     * only when the SDK reports the ad shown.
     */
    public void showIfAvailable(Activity activity) {
        Context applicationContext = activity.getApplicationContext();

        if (showing) {
            Log.d("ResumeAdsManagerImpl", "The app open ad is already showing.");
            return;
        }

        if (!isAdReady()) {
            Log.d("ResumeAdsManagerImpl", "The app open ad is not ready yet.");
            loadAd(applicationContext, 0);
            return;
        }

        // Check time interval between ads
        if (!isIntervalElapsed()) {
            Log.d("ResumeAdsManagerImpl", "The app open ad smaller time open interval.");
            return;
        }

        Log.d("ResumeAdsManagerImpl", "Will show ad.");
        Dialog dialog = null;
        try {
            dialog = new LoadingDialog(activity);
            dialog.setCancelable(false);
            dialog.show();
            AdsUtil.dismissDialogOnDestroy(activity, dialog);
        } catch (Exception ex) {
            Log.e("ResumeAdsManagerImpl", "showAdIfAvailable: ", ex);
            // The holder then carries null instead of a dialog that failed to show.
            dialog = null;
        }
        // The soft reference lets the activity be reclaimed during the delay.
        SoftReference<Activity> activityHolder = new SoftReference<>(activity);
        SoftReference<Dialog> dialogHolder = new SoftReference<>(dialog);
        String adUnitId = loadedAd.getAdUnitId();
        String adapterClassName = AdRevenueLogger.getAdapterClassName(loadedAd);

        loadedAd.setFullScreenContentCallback(
                new FullScreenCallback.Builder()
                        .setDismissedCallback(() -> onDismissed(applicationContext, dialogHolder, adapterClassName, adUnitId))
                        .setFailedCallback(adError -> onShowFailed(dialogHolder, adError))
                        .setShownCallback(() -> {
                            onShown(dialogHolder);
                            trackImpression(adapterClassName, adUnitId);
                        })
                        .build());

        // A failure to attach the paid listener is ignored, so the ad still shows without revenue
        // reporting.
        try {
            ResponseInfo responseInfo = loadedAd.getResponseInfo();
            loadedAd.setOnPaidEventListener(adValue -> reportRevenue(responseInfo, applicationContext, adUnitId, adapterClassName, adValue));
        } catch (Exception e) {
            //Nothing to do
        }
        new Handler().postDelayed(() -> showAfterDelay(activityHolder), 200);
    }

    /**
     * Starts loading the next ad from the first unit right away, so one can be ready by the next
     * return to the foreground.
     */
    private void onDismissed(Context applicationContext, SoftReference<Dialog> dialogHolder, String adapterClassName, String adUnitId) {
        loadedAd.setOnPaidEventListener(null);
        loadedAd.setFullScreenContentCallback(null);
        loadedAd = null;
        showing = false;
        Log.d("ResumeAdsManagerImpl", "onAdDismissedFullScreenContent.");
        loadAd(applicationContext, 0);
        AdsUtil.safeDismissDialog(dialogHolder.get());
        dialogHolder.clear();

        AdEventTracker.instance.logDismiss("openAd", adapterClassName, adUnitId,  "resume", System.currentTimeMillis() - this.lastShownTime, context, null);
    }

    private void onShowFailed(SoftReference<Dialog> dialogHolder, AdError adError) {
        // A failure whose message contains "app is not in foreground" keeps the ad and its
        // listeners for a later attempt; any other failure discards the ad.
        if (!adError.getMessage().contains("app is not in foreground")) {
            loadedAd.setOnPaidEventListener(null);
            loadedAd.setFullScreenContentCallback(null);
            loadedAd = null;
        }
        showing = false;
        Log.d("ResumeAdsManagerImpl", "onAdFailedToShowFullScreenContent: " + adError.getMessage());
        logEvent("ad_show_failed");
        AdsUtil.safeDismissDialog(dialogHolder.get());
        dialogHolder.clear();
    }

    /**
     * The dialog closes only once the ad is on screen, so the activity stays covered during the
     * 200 ms delay and the SDK's opening.
     */
    private void onShown(SoftReference<Dialog> dialogHolder) {
        ScreenTracker.instance.addToHistory("resume");
        Log.d("ResumeAdsManagerImpl", "onAdShowedFullScreenContent.");
        showing = true;

        // Update last shown time
        lastShownTime = System.currentTimeMillis();

        AdsUtil.safeDismissDialog(dialogHolder.get());
        dialogHolder.clear();
        logEvent("ad_show");
    }

    private void trackImpression(String adapterClassName, String adUnitId) {
        AdEventTracker.instance.logImpression("openAd", adapterClassName, adUnitId, "resume", System.currentTimeMillis() - this.lastShownTime, context);
    }

    private void reportRevenue(ResponseInfo responseInfo, Context applicationContext, String adUnitId, String adapterClassName, AdValue adValue) {
        AdRevenueLogger.onPaidEvent(adValue, responseInfo);
        AdRevenueLogger.logPaidEvent(applicationContext, adValue.getValueMicros(), adValue.getPrecisionType(), adUnitId, adapterClassName, "openAd", "resume");
    }

    private void showLoadedAd(SoftReference<Activity> activityHolder, Activity activity) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM){
            loadedAd.setImmersiveMode(true);
        }
        loadedAd.show(activity);
        activityHolder.clear();
    }

    /**
     * Shows only if the activity survived the delay; otherwise the ad stays loaded and unshown for
     * a later attempt.
     */
    private void showAfterDelay(SoftReference<Activity> activityHolder) {
        Optional.ofNullable(activityHolder.get()).ifPresent(activity -> showLoadedAd(activityHolder, activity));
    }

    /**
     * Excluded activities are neither tracked nor used to preload. For the others, each resume
     * calls loadAd, whose guards make it do nothing when an ad is ready or already loading.
     */
    @Override
    public void onActivityResumed(Activity activity) {
        if (excludedActivities.contains(activity.getClass().getName())) {
            return;
        }

        currentActivity = activity;
        loadAd(context, 0);
    }

    /**
     * Pause and stop clear the current activity for any activity, excluded or not.
     */
    @Override
    public void onActivityPaused(Activity activity) {
        currentActivity = null;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (excludedActivities.contains(activity.getClass().getName())) {
            return;
        }

        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        currentActivity = null;
    }

    @Override
    public void onReady() {
        skipNextResume = true;
    }

    /**
     * Example: onReady then onClose clears the flag and shows nothing, and the next onClose may
     * show. A show needs a tracked activity, no loaded ad reported by AdManagerProvider, a process
     * lifecycle of at least STARTED, and an activity class that is not excluded.
     */
    @Override
    public void onClose() {
        if (skipNextResume) {
            skipNextResume = false;
            return;
        }

        if (currentActivity != null
                && !AdManagerProvider.getInstance().hasAnyLoadedAd()
                && !skipNextResume
                && ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)
                && !excludedActivities.contains(currentActivity.getClass().getName())) {
            showIfAvailable(currentActivity);
        }
    }

    @Override
    public boolean isAdShowing() {
        return showing;
    }

    /**
     * Same rule as AppOpenAdManager.isIntervalElapsed, but measured from this class's own
     * lastShownTime, so shows by that manager do not count.
     */
    private boolean isIntervalElapsed() {
        long interval = AppConfig.getInstance().getLongOrDefault("time_interval_app_open", 30000L);
        return Math.abs(System.currentTimeMillis() - lastShownTime) >= interval;
    }
}
