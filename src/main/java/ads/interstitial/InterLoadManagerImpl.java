/*
 * Adds gates around the base manager: a one-time skip flag, a remote hide switch, and an optional
 * reload after each show. showWithTag either consumes the skip flag or passes to showAd;
 * notifyDone loads only when nothing is cached, no load is recent or in flight, and config allows
 * it.
 */
package ads.interstitial;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import com.norravo.common.launcher.ads.common.InterstitialLoadCallback;

import ads.AdCallback;

import ads3.AppConfig;

import manager.InterLoadManager;

public class InterLoadManagerImpl extends BaseInterManager implements InterLoadManager {
    /**
     * Set by reset and consumed by the next showWithTag; while set, notifyDone does not load.
     */
    private boolean oneTimeDisabled;
    private final boolean reloadOnFail;

    public InterLoadManagerImpl(boolean repeatable, boolean reloadOnFail) {
        super(repeatable);
        this.reloadOnFail = reloadOnFail;
    }

    @Override
    public void showWithTag(Activity activity, String tag, AdCallback callback) {
        Log.d("InterLoadManagerImpl", "showInter: disable one time " + oneTimeDisabled);
        if (oneTimeDisabled) {
            callback.onComplete();
            // Cleared before notifyDone, which would otherwise return early while the flag is set.
            oneTimeDisabled = false;
            notifyDone(null);
            return;
        }
        showAd(activity, tag, () -> onShowFinished(callback), false);
    }

    private void onShowFinished(AdCallback callback) {
        callback.onComplete();
        // With reloadOnFail set, every finished show, shown or rejected, triggers a load attempt.
        if (reloadOnFail) notifyDone(null);
    }

    @Override
    public void notifyDone(AdCallback callback) {
        // Skips loading when not initialised, a load is recent or in flight, an ad is cached, or a
        // show skip is pending; the callback still completes.
        if (context == null || canLoad() || cachedAd != null || oneTimeDisabled) {
            if (callback != null) callback.onComplete();
            return;
        }

        if (AppConfig.getInstance().getBoolean("hide_ad_inter_config")) {
            if (callback != null) callback.onComplete();
            return;
        }

        AdRequest adRequest = new AdRequest.Builder().build();
        Log.d("InterLoadManagerImpl", "loadInter: ");
        loadAd(adRequest, new InterstitialLoadCallback(
                ad -> onAdLoadedCallback(callback, (InterstitialAd) ad),
                () -> onAdLoadFailedCallback(callback)
        ));
    }

    private static void onAdLoadedCallback(AdCallback callback, InterstitialAd ad) {
        if (callback != null) callback.onComplete();
    }

    private static void onAdLoadFailedCallback(AdCallback callback) {
        if (callback != null) callback.onComplete();
    }

    @Override
    public void releaseInterstitial() {
        // An impressed ad is destroyed; an unshown one goes back to InterAdsPool, where the next
        // loadAd picks it up.
        if (cachedAd != null) {
            if (cachedAd.isImpressed()) {
                cachedAd.destroy();
                cachedAd = null;
            } else {
                InterAdsPool.INSTANCE.addAd(cachedAd);
                cachedAd = null;
            }
        }
    }

    @Override
    public void release() {
        // The next dismissal or resume consumes this flag instead of completing the listener.
        skipCallback = true;
    }

    @Override
    public void reset() {
        Log.d("InterLoadManagerImpl", "disableShowInterOneTime: ");
        oneTimeDisabled = true;
    }
}
