/*
 * Requests interstitials through the inherited loadAd(AdRequest, ...) and either just loads one or
 * loads and then shows it under a timeout. loadAd wraps the caller's listener in a NullableHolder,
 * so the success and failure paths each fire it at most once and then clear it. showWithTag races
 * a Handler timeout against the load result through one AtomicBoolean. Whichever side flips the
 * flag first completes the caller; a load that arrives later returns its ad to InterAdsPool.
 * clearAd and onAdLoaded share pendingShow so that a pool hand-off can wait until a running load
 * ends.
 */
package ads.interstitial;

import ads.callbacks.AdDisplayCallback;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import app.ads.NullableHolder;
import ads3.AppConfig;

import com.norravo.common.launcher.ads.common.AdsUtil;
import com.norravo.common.launcher.ads.common.InterstitialLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.lang.ref.SoftReference;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicBoolean;

import ads.CompletionListener;

public class InterstitialShowManager extends BaseInterManager implements AdDisplayCallback {
    /**
     * Set by clearAd while a load is in flight; onAdLoaded consumes it and resets it to false.
     */
    private boolean pendingShow;

    public InterstitialShowManager(boolean isSubMode) {
        super(isSubMode);
        this.pendingShow = false;
    }

    /**
     * Static bridges for the load-callback lambdas; each forwards to the matching private instance
     * method.
     */
    public static void dispatchShowAdLoaded(InterstitialShowManager interstitialShowManager, AtomicBoolean atomicBoolean, Handler handler, SoftReference activity, String tag, CompletionListener adCallback, InterstitialAd interstitialAd) {
        interstitialShowManager.onShowAdLoaded(atomicBoolean, handler, activity, tag, adCallback, interstitialAd);
    }

    public static void dispatchAdLoaded(InterstitialShowManager interstitialShowManager, NullableHolder nullableHolder, InterstitialAd interstitialAd) {
        interstitialShowManager.onAdLoaded(nullableHolder, interstitialAd);
    }

    /**
     * Fires the waiting listener if the holder still has one, then empties the holder so a
     * repeated callback cannot fire it again.
     */
    private void onAdLoaded(NullableHolder callbackHolder, InterstitialAd interstitialAd) {
        logEvent("ad_load_success");
        Optional.ofNullable((CompletionListener) callbackHolder.getValue()).ifPresent(CompletionListener::onComplete);
        callbackHolder.clear();
        // A clear requested while loading is applied once the load finishes.
        if (this.pendingShow) {
            this.pendingShow = false;
            InterAdsPool.INSTANCE.addAd(this.cachedAd);
            this.cachedAd = null;
        }
    }

    private void onAdLoadFailed(NullableHolder callbackHolder) {
        logEvent("ad_load_failed");
        Optional.ofNullable((CompletionListener) callbackHolder.getValue()).ifPresent(CompletionListener::onComplete);
        callbackHolder.clear();
    }

    /**
     * Runs on the Handler after the configured delay. If no load result has claimed the flag yet,
     * it claims it, completes the caller without showing anything and drops the activity
     * reference.
     */
    private static void onShowTimeout(AtomicBoolean atomicBoolean, CompletionListener adCallback, SoftReference activity) {
        Log.d("InterShowManagerImpl", "loadAndShowInter: ");
        if (!atomicBoolean.get()) {
            atomicBoolean.set(true);
            adCallback.onComplete();
            activity.clear();
        }
    }

    /**
     * When the load wins the race, it cancels the pending timeout. It shows the ad only if the
     * activity is still reachable through the SoftReference; if the activity was collected, it
     * just completes the caller.
     */
    private void onShowAdLoaded(AtomicBoolean atomicBoolean, Handler handler, SoftReference activity, String tag, CompletionListener adCallback, InterstitialAd interstitialAd) {
        if (!atomicBoolean.get()) {
            atomicBoolean.set(true);
            handler.removeCallbacksAndMessages(null);
            if (activity.get() != null) {
                showAd((Activity) activity.get(), tag, adCallback, AdsUtil.isInterOneTimeDisabledAfterSplash());
            } else {
                adCallback.onComplete();
            }
            activity.clear();
        } else {
            // The timeout already completed the flow, so the loaded ad goes back to the pool.
            InterAdsPool.INSTANCE.addAd(this.cachedAd);
            this.cachedAd = null;
        }
    }

    /**
     * Same first-wins check as the timeout, and it also removes the pending timeout so the caller
     * is completed only once.
     */
    private static void onShowAdLoadFailed(AtomicBoolean atomicBoolean, Handler handler, CompletionListener adCallback, SoftReference activity) {
        if (!atomicBoolean.get()) {
            atomicBoolean.set(true);
            handler.removeCallbacksAndMessages(null);
            adCallback.onComplete();
            activity.clear();
        }
    }

    @Override
    public void clearAd() {
        if (this.loading) {
            Log.d("InterShowManagerImpl", "clearAd: mLoading true");
            this.pendingShow = true;
        } else if (this.cachedAd != null) {
            Log.d("InterShowManagerImpl", "clearAd: with impressed " + this.cachedAd.isImpressed());
            if (this.cachedAd.isImpressed()) {
                releaseCachedAd();
            } else {
                InterAdsPool.INSTANCE.addAd(this.cachedAd);
                this.cachedAd = null;
            }
        } else {
            Log.d("InterShowManagerImpl", "clearAd: ads đã bị destroy by show or failed show");
        }
    }

    @Override
    public void loadAd(CompletionListener callbackWrapper) {
        // A load starts only when a context is set and canLoad() returns false. In every other
        // case, and when hide_ad_inter_config is true, the listener is completed at once.
        if (this.context != null && !canLoad()) {
            if (AppConfig.getInstance().getBoolean("hide_ad_inter_config")) {
                callbackWrapper.onComplete();
                return;
            }
            logEvent("ad_start_load");
            NullableHolder nullableHolder = new NullableHolder(callbackWrapper);
            InterstitialShowManager manager = this;
            loadAd(new AdRequest.Builder().build(), new InterstitialLoadCallback(
                    ad -> dispatchAdLoaded(this, nullableHolder, (InterstitialAd) ad),
                    () -> manager.onAdLoadFailed(nullableHolder)));
            return;
        }
        callbackWrapper.onComplete();
    }

    @Override
    public void release() {
        this.skipCallback = true;
    }

    @Override
    public void show(Activity activity, CompletionListener adCallback) {
        // Uses an empty tag and passes the after-splash one-time flag straight to showAd.
        showAd(activity, "", adCallback, AdsUtil.isInterOneTimeDisabledAfterSplash());
    }

    @Override
    public void showWithTag(Activity activity, String tag, CompletionListener adCallback) {
        // Also refuses while an ad is showing; a refused or config-hidden request completes the
        // listener immediately.
        if (this.context != null && activity != null && !canLoad() && !this.showing) {
            if (AppConfig.getInstance().getBoolean("hide_ad_inter_config")) {
                adCallback.onComplete();
                return;
            }
            AdRequest adRequestBuild = new AdRequest.Builder().build();
            // A no-argument Handler binds to the calling thread's Looper, so this path must run on
            // a looper thread.
            Handler handler = new Handler();
            AtomicBoolean atomicBoolean = new AtomicBoolean(false);
            // Timeout in milliseconds, 15000 when the config has no value. With that default, a
            // load still pending at 15 s is abandoned: the timeout completes the caller, and if
            // the ad arrives later, onShowAdLoaded returns it to the pool.
            long longOrDefault = AppConfig.getInstance().getLongOrDefault("splash_delay_time_interval", 15000L);
            SoftReference<Activity> softReference = new SoftReference<>(activity);
            handler.postDelayed(() -> onShowTimeout(atomicBoolean, adCallback, softReference), longOrDefault);
            Log.d("InterShowManagerImpl", "loadAndShowInter: " + longOrDefault);
            loadAd(adRequestBuild, new InterstitialLoadCallback(
                    ad -> dispatchShowAdLoaded(this, atomicBoolean, handler, softReference, tag, adCallback, (InterstitialAd) ad),
                    () -> onShowAdLoadFailed(atomicBoolean, handler, adCallback, softReference)));
            return;
        }
        adCallback.onComplete();
    }
}
