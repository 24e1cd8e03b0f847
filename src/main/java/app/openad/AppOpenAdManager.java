/*
 * Loads and shows full-screen app-open ads for a placement, holding at most one loaded ad at a
 * time. Loading walks the provider's ad unit IDs in order and falls through to the next ID on each
 * failure. It is skipped while an ad is held or while the configured interval since the last show
 * has not passed. Showing puts up a loading dialog and wires dismiss, failure, shown and
 * paid-event handlers that reset the showing and loadedAd state and log analytics.
 * loadAndShowOpenAds races a load against a timeout. init must run first because loads and event
 * logs use the stored context.
 */
package app.openad;

import app.ads.listeners.AdEventListener;
import app.ads.NullableHolder;
import app.analytics.flow.ScreenTracker;
import ads3.AdManagerProvider;
import ads3.AppConfig;
import app.ads.core.AdCallback;
import adunit.AdIdProvider;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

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
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.lang.ref.SoftReference;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicBoolean;

public class AppOpenAdManager implements AdEventListener {
    /**
     * Supplies the ordered ad unit IDs; when null, loadAds finishes at once without requesting
     * anything.
     */
    private AdIdProvider adSource;
    /**
     * Unit most recently requested by loadAdCandidate; logEvent and the load logs report this
     * field, so after a fallback it names a later unit, not the first.
     */
    protected String adUnitId;
    /**
     * Non-null means an ad is ready to show. It is cleared when the ad is shown, fails to show or
     * is dismissed.
     */
    private AppOpenAd loadedAd = null;
    /**
     * True from the moment show is requested until dismissal or show failure; a second showAd
     * meanwhile is turned away.
     */
    private boolean showing = false;
    private Context context;
    private boolean enabled = false;
    /**
     * Set when the SDK reports the ad shown. Starts at 0, so the first interval check sees the
     * whole epoch time as elapsed.
     */
    private long lastShownTime;
    /**
     * Start of the current load chain, used only for the latency in the load logs.
     */
    private long lastLoadTime;
    /**
     * Screen name from setPlacement; used as the event place and as the screen-history entry added
     * on show and removed on dismiss.
     */
    private String placement;

    /**
     * Requests the unit at index current and, on failure, recurses with the next index until one
     * loads or the list runs out; then cb gets a failure with code 0, which also happens at once
     * for an empty list. Example with three IDs: IDs 0 and 1 fail and ID 2 loads, so cb gets that
     * ad once; if all three fail, the call with index 3 reports the failure.
     */
    private void loadAdCandidate(int current, List<String> list, Context ctx, AppOpenLoadCallback cb) {
        if (current >= list.size()) {
            cb.onAdFailedToLoad(new LoadAdError(0, "", "", null, null));
            return;
        }

        adUnitId = list.get(current);
        logEvent("ad_start_load");
        AdRequest request = new AdRequest.Builder().build();
        // The handlers clear these holders after first use, so a repeated success or failure for
        // this request does nothing the second time.
        NullableHolder<Runnable> retryCallback = new NullableHolder<>(()-> loadNextAd(current, list, ctx, cb));

        NullableHolder<AppOpenLoadCallback> loadCallback = new NullableHolder<>(cb);
        AppOpenAd.load(ctx, adUnitId, request, new AppOpenLoadCallback(
                ad -> handleLoadSuccess(current, loadCallback, ad),
                () -> handleLoadFailure(current, retryCallback)
        ));
    }

    private void loadNextAd(int current, List<String> adUnit, Context context, AppOpenLoadCallback cb) {
        loadAdCandidate(current + 1, adUnit, context, cb);
    }

    /**
     * Hands the ad to the caller, then logs latency from lastLoadTime, which spans every attempt
     * in the fallback chain, not just this request.
     */
    private void handleLoadSuccess(int index, NullableHolder<AppOpenLoadCallback> callback, AppOpenAd ad) {
        logEvent("ad_load_success");
        Log.d("OpenAdsManagerImpl", "onAdLoaded. index: " + index);
        Optional.ofNullable(callback.getValue()).ifPresent(cb -> notifyAdLoaded(ad, cb));
        callback.clear();
        String adapterClassName = AdRevenueLogger.getAdapterClassName(ad);
        AdEventTracker.instance.logLoad("openAd", adapterClassName, this.adUnitId, true, System.currentTimeMillis() - this.lastLoadTime, this.context);
    }

    private static void notifyAdLoaded(AppOpenAd ad, AppOpenLoadCallback cb) {
        cb.onAdLoaded(ad);
    }

    /**
     * No ad exists on failure, so the adapter name is logged as a fixed value.
     */
    private void handleLoadFailure(int index, NullableHolder<Runnable> callback) {
        Log.d("OpenAdsManagerImpl", "onAdFailedToLoad. index: " + index);
        logEvent("ad_load_failed");
        // The next candidate is started before the holder is cleared; once cleared, further
        // failure calls for this request start no extra retries.
        Optional.ofNullable(callback.getValue()).ifPresent(Runnable::run);
        callback.clear();
        AdEventTracker.instance.logLoad("openAd", "AdMobAdapter", this.adUnitId, false, System.currentTimeMillis() - this.lastLoadTime, this.context);
    }


    /**
     * Finishes through adCallback.onDone on every path: at once when an ad is already held, when
     * the interval gate is closed or when no adSource is set, and otherwise when the fallback
     * chain ends in a loaded ad or a failure.
     */
    public void loadAds(Context context, AdCallback adCallback) {
        Log.d("OpenAdsManagerImpl", "load ads ");
        if (this.isAdAvailable()) {
            adCallback.onDone();
            return;
        }
        
        // Check time interval between ads
        if (!isIntervalElapsed()) {
            Log.d("OpenAdsManagerImpl", "The app open ad smaller time open interval.");
            adCallback.onDone();
            return;
        }
        
        // Recorded before the ID lookup, so the logged latency includes fetching the IDs.
        lastLoadTime = System.currentTimeMillis();
        if (adSource != null) {
            // The lambda returns null because the provider takes a Kotlin function that returns
            // Unit.
            adSource.getAdUnitIds(adUnitIds -> {
                loadAdCandidate(0, adUnitIds, context, new AppOpenLoadCallback(loadedAd -> {
                    // The ad is stored before onDone, so a caller that shows right after
                    // completion finds it available.
                    this.loadedAd = loadedAd;
                    adCallback.onDone();
                }, adCallback::onDone));

                return null;
            });
        } else {
            adCallback.onDone();
        }
    }

    /**
     * Uses the context saved by init.
     */
    @Override
    public void loadOpenAds(AdCallback callback) {
        loadAds(context, callback);
    }

    public void setEnabled(boolean enableState) {
        this.enabled = enableState;
    }
    
    /**
     * Returns early, still calling the optional callback, when the activity has been collected, an
     * ad is already showing or none is loaded. Otherwise the callback is left to the dismiss or
     * show-failure handler, so it fires only when the ad flow ends.
     */
    public void showAd(SoftReference<Activity> activityHolder, AdCallback callback) {
        Activity val = activityHolder.get();
        if (val == null) {
            Optional.ofNullable(callback).ifPresent(AdCallback::onDone);
            return;
        }

        Context context = val.getApplicationContext();

        if (showing) {
            Log.d("OpenAdsManagerImpl", "The app open ad is already showing.");
            Optional.ofNullable(callback).ifPresent(AdCallback::onDone);
            return;
        }

        if (!this.isAdAvailable()) {
            Log.d("OpenAdsManagerImpl", "The app open ad is not ready yet.");
            Optional.ofNullable(callback).ifPresent(AdCallback::onDone);
            return;
        }

        Log.d("OpenAdsManagerImpl", "Will show ad. " + callback);
        LoadingDialog loadingDialog = showAdDialog(activityHolder.get());
        SoftReference<LoadingDialog> adDialogReference = new SoftReference<>(loadingDialog);
        // Captured because handleShown clears the field while the ad is on screen; the dismiss and
        // failure handlers need this object to detach its listeners.
        final AppOpenAd loadedAd = this.loadedAd;
        String adUnitId = loadedAd.getAdUnitId();
        String adapterClassName = AdRevenueLogger.getAdapterClassName(this.loadedAd);
        loadedAd.setFullScreenContentCallback(new FullScreenCallback.Builder().setDismissedCallback(
                new DismissCallback(this, loadedAd, callback, adDialogReference, adapterClassName, adUnitId)
        ).setFailedCallback(adError -> handleShowFailed(loadedAd, callback, adDialogReference, adError)
        ).setShownCallback(() -> {
            handleShown(adDialogReference);
            trackImpression(adapterClassName, adUnitId);
        }).build());

        showing = true;

        // A failure to attach the paid listener is swallowed, so the ad still shows and its
        // revenue is simply not reported.
        try {
            ResponseInfo responseInfo = this.loadedAd.getResponseInfo();
            this.loadedAd.setOnPaidEventListener(adValue -> reportRevenue(responseInfo, context, adUnitId, adapterClassName, adValue));
        } catch (Exception e) {
        }

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM){
            this.loadedAd.setImmersiveMode(true);
        }
        this.loadedAd.show(activityHolder.get());
        activityHolder.clear();
    }

    /**
     * Static route into the private dismiss handler for an object that holds only a manager
     * reference, such as the DismissCallback built in showAd.
     */
    public static void forwardDismissed(AppOpenAdManager m, AppOpenAd loadedAd, AdCallback callback, SoftReference<LoadingDialog> adDialogReference, String adapterClassName, String adUnitId) {
        m.handleDismissed(loadedAd, callback, adDialogReference, adapterClassName, adUnitId);
    }

    /**
     * Detaches listeners from the shown ad and frees the manager for the next load and show. The
     * caller's callback completes before the dialog closes. The logged duration is the on-screen
     * time since handleShown set lastShownTime.
     */
    private void handleDismissed(AppOpenAd loadedAd, AdCallback callback, SoftReference<LoadingDialog> adDialogReference, String adapterClassName, String adUnitId) {
        loadedAd.setFullScreenContentCallback(null);
        loadedAd.setOnPaidEventListener(null);
        this.showing = false;
        this.loadedAd = null;
        Log.d("OpenAdsManagerImpl", "onAdDismissedFullScreenContent. " + callback);

        // The interstitial load manager is told of this dismissal only when the AdsUtil flag is
        // set.
        if (AdsUtil.isInterOneTimeDisabledAfterSplash()) {
            AdManagerProvider.getInstance().getInterLoadManager().onAppOpenAdDismissed();
        }

        Optional.ofNullable(callback).ifPresent(AdCallback::onDone);
        dismissAdDialog(adDialogReference.get());
        adDialogReference.clear();

        AdEventTracker.instance.logDismiss("openAd", adapterClassName, adUnitId, this.placement, System.currentTimeMillis() - this.lastShownTime, this.context, null);
        ScreenTracker.instance.removeFromHistory(this.placement);
    }

    /**
     * Resets the same state as a dismissal but leaves lastShownTime and screen history untouched,
     * so the interval gate still measures from the last ad that actually showed.
     */
    private void handleShowFailed(AppOpenAd loadedAd, AdCallback callback, SoftReference<LoadingDialog> adDialogReference, AdError adError) {
        loadedAd.setFullScreenContentCallback(null);
        loadedAd.setOnPaidEventListener(null);
        this.loadedAd = null;
        this.showing = false;
        Log.d("OpenAdsManagerImpl", "onAdFailedToShowFullScreenContent: ");
        Optional.ofNullable(callback).ifPresent(AdCallback::onDone);
        logEvent("ad_show_failed");
        dismissAdDialog(adDialogReference.get());
        adDialogReference.clear();
    }

    /**
     * Clears loadedAd while showing stays true, so isAdAvailable turns false and a later loadAds
     * can fetch the next ad before this one is dismissed.
     */
    private void handleShown(SoftReference<LoadingDialog> adDialogReference) {
        ScreenTracker.instance.addToHistory(this.placement);

        this.lastShownTime = System.currentTimeMillis();

        Log.d("OpenAdsManagerImpl", "onAdShowedFullScreenContent.");
        logEvent("ad_show");
        loadedAd = null;
        dismissAdDialog(adDialogReference.get());
        adDialogReference.clear();
    }

    /**
     * Runs right after handleShown, so the duration measured from lastShownTime is close to zero.
     */
    private void trackImpression(String adapterClassName, String adUnitId) {
        AdEventTracker.instance.logImpression("openAd", adapterClassName, adUnitId, this.placement, System.currentTimeMillis() - this.lastShownTime, this.context);
    }

    /**
     * Placement is read when the payment arrives, so a setPlacement call made after showAd changes
     * the reported placement.
     */
    private void reportRevenue(ResponseInfo responseInfo, Context context, String adUnitId, String adapterClassName, AdValue adValue) {
        AdRevenueLogger.onPaidEvent(adValue, responseInfo);
        AdRevenueLogger.logPaidEvent(context, adValue.getValueMicros(), adValue.getPrecisionType(), adUnitId, adapterClassName, "openAd", this.placement);
    }

    @Override
    public void setPlacement(String screenName) {
        this.placement = screenName;
    }

    public boolean isAdAvailable() {
        return this.loadedAd != null;
    }

    private void logEvent(String event) {
        EventFactory.newAdsEvent()
                .place(this.placement)
                .event(event)
                .unitId(adUnitId.isEmpty() ? "" : adUnitId)
                .type("openAd")
                .push(context);
    }

    /**
     * The dialog is returned even if showing it threw; dismissAdDialog later skips it because it
     * is not showing.
     */
    private LoadingDialog showAdDialog(Activity activity) {
        LoadingDialog dialog = new LoadingDialog(activity);
        try {
            dialog.show();
            AdsUtil.dismissDialogOnDestroy(activity, dialog);
        } catch (Exception ex) {
            Log.e("OpenAdsManagerImpl", "showAdDialog: e " + ex);
        }
        return dialog;
    }

    private void dismissAdDialog(LoadingDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                Log.e("OpenAdsManagerImpl", "dismissAdDialog: e " + e);
            }
        }
    }

    /**
     * The interval comes from AppConfig key time_interval_app_open, default 30000 ms. Example:
     * last shown at 100000 ms and now 120000 ms gives 20000 < 30000, so false; at 130000 ms it is
     * true. Math.abs makes a clock set backwards count as elapsed distance too.
     */
    private boolean isIntervalElapsed() {
        long interval = AppConfig.getInstance().getLongOrDefault("time_interval_app_open", 30000L);
        return Math.abs(System.currentTimeMillis() - lastShownTime) >= interval;
    }

    @Override
    public void init(Context context, AdIdProvider adSource) {
        this.context = context;
        this.adSource = adSource;
    }

    /**
     * Races the load against a timeout from AppConfig key splash_delay_time_interval, default
     * 15000 ms. Whichever path checks the shared flag first sets it, and the other then does
     * nothing. On timeout the callback completes without a show, and an ad that loads later is
     * still stored for a later showAd.
     */
    @Override
    public void loadAndShowOpenAds(Activity activity, AdCallback callback) {
        Log.d("OpenAdsManagerImpl", "loadAndShowOpenAds: ");
        SoftReference<Activity> activityRef = new SoftReference<>(activity);
        // The no-argument Handler binds to the calling thread's Looper, so this method must be
        // called on a Looper thread such as the main thread.
        Handler handler = new Handler();
        AtomicBoolean isHandled = new AtomicBoolean(false);
        long timeout = AppConfig.getInstance().getLongOrDefault("splash_delay_time_interval", 15000L);

        handler.postDelayed(() -> runOnce(isHandled, callback), timeout);

        loadOpenAds(() -> loadAndShowOnce(isHandled, handler, activityRef, callback));
    }

    private static void runOnce(AtomicBoolean flag, AdCallback callback) {
        if (!flag.get()) {
            flag.set(true);
            callback.onDone();
        }
    }

    /**
     * Cancels the pending timeout on this call's own handler, then tries to show. If the load
     * failed, showAd finds no ad and completes the callback itself.
     */
    private void loadAndShowOnce(AtomicBoolean flag, Handler handler, SoftReference<Activity> activityRef, AdCallback callback) {
        if (!flag.get()) {
            flag.set(true);
            handler.removeCallbacksAndMessages(null);

            Log.d("OpenAdsManagerImpl", "loadAndShowOpenAds: " + activityRef.get());
            showAd(activityRef, callback);
        }
    }

    @Override
    public boolean isShowing() {
        return showing;
    }

    @Override
    public void showOpenAds(Activity activity, AdCallback adCallback) {
        Log.d("OpenAdsManagerImpl", "showOpenAds: " + adCallback);
        showAd(new SoftReference<>(activity), adCallback);
    }
}
