/*
 * Shows full-screen interstitial ads from two networks, Google Mobile Ads first and Unity Ads as
 * the fallback, through one shared instance. init must run first: it records the activity that
 * AdMob loads use, initializes both SDKs and starts loading. showInterstitial picks whichever
 * network has an ad ready and last showed more than three minutes ago. The stored AdCloseListener
 * is told when the ad closes or fails, or at once when nothing could be shown. Load requests for
 * each network are throttled to one per 15 seconds.
 */
package com.alretra.dortanix;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

public class InterstitialUtils {

    private final String TAG = "InterstitialUtils";

    private String admodID;

    /**
     * Created on the first getInstance call and reused by every later call.
     */
    private static InterstitialUtils INSTANCE;

    /**
     * The minimum gap, 15 000 ms, between two load requests to the same network; loadAmod and
     * loadUnity return early inside it.
     */
    private static final long LOAD_TIME = 15000;
    /**
     * The minimum gap, 180 000 ms or three minutes, between two shows on the same network, checked
     * by canShowAmod and canShowUnity.
     */
    private static final long REFRESH_TIME = 180000;

    /**
     * Epoch milliseconds of the last load request and the last show for each network; 0 means
     * never. Since the current time is far above 0, the first load and the first show pass their
     * gap checks.
     */
    private long timeLoadAmod = 0;
    private long timeShowMod = 0;

    private long timeLoadUnity = 0;
    private long timeShowUnity = 0;


    /**
     * Set by initAmod and used as the context for each AdMob load, so loadAmod must not run before
     * init.
     */
    private Activity mActivity;

    /**
     * Non-null only from onAdLoaded until the ad is shown or fails to show; canShowAmod relies on
     * this.
     */
    private InterstitialAd mAdmod;

    /**
     * Replaced on each showInterstitial call, so the callbacks of both networks notify whichever
     * listener was set last.
     */
    private AdCloseListener mListener;

    private Boolean testMode = false;

    public InterstitialUtils() {
    }

    public static InterstitialUtils getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new InterstitialUtils();
        }
        return INSTANCE;
    }

    /**
     * initAmod must set mActivity before loadAmod uses it. AdMob reports a load through a callback
     * after this call returns, so mAdmod is normally still null at the check below, and a Unity ad
     * is requested as well.
     */
    public void init(Activity activity) {
        admodID = BuildConfig.AMOD_ID;
        Log.i(TAG, " amod id " + admodID);
        initAmod(activity);
        initUnity(activity);
        loadAmod();
        if (mAdmod == null) {
            loadUnity();
        }
    }

    public void initAmod(Activity activity) {
        mActivity = activity;
        // The completion listener is empty, and loads start right after without waiting for it.
        MobileAds.initialize(activity, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });
    }

    /**
     * Returns early if a request was made within the last 15 s. For example, with timeLoadAmod at
     * 10 000 and the clock at 20 000, the gap is 10 000 < 15 000, so nothing is requested.
     */
    public void loadAmod() {
        if (Math.abs(timeLoadAmod - System.currentTimeMillis()) < LOAD_TIME) {
            return;
        }
        if (mAdmod == null) {
            Log.i(TAG, "loadAmod");
            // Stamped before the request, so repeat calls during a slow or failed load are
            // throttled too.
            timeLoadAmod = System.currentTimeMillis();
            AdRequest adRequest = new AdRequest.Builder().build();
            InterstitialAd.load(mActivity, admodID, adRequest,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(InterstitialAd interstitialAd) {
                            // mAdmod stays null until an ad is loaded.
                            mAdmod = interstitialAd;
                            Log.i(TAG, "onAdLoaded");
                            // The callbacks are attached to each newly loaded ad object, because
                            // each load yields a new one.
                            mAdmod.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    // Called when fullscreen content is dismissed.
                                    // Clear the reference so the ad isn't shown a second time.
                                    mAdmod = null;
                                    Log.i(TAG, "The admod was dismissed.");
                                    if (mListener != null) {
                                        mListener.onAdClosed();
                                    }
                                    // Preload the next interstitial ad.
                                    loadAmod();
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    // Called when fullscreen content failed to show.
                                    // Clear the reference so the ad isn't shown a second time.
                                    mAdmod = null;
                                    Log.i(TAG, "The admod failed to show.");
                                    if (mListener != null) {
                                        mListener.onAdClosed();
                                    }
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    // Called when fullscreen content is shown.
                                    // Clear the reference so the ad isn't shown a second time.
                                    mAdmod = null;
                                    Log.i(TAG, "The admod was shown.");
                                }
                            });
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            // After a failed load mAdmod stays null, so a later loadAmod outside
                            // the 15 s window retries, for example from startNextAction.
                            Log.i(TAG, loadAdError.getMessage());
                            mAdmod = null;

                        }
                    });
        }
    }

    private void initUnity(Activity activity) {
        // Initializes Unity Ads with the game ID; the UNITY_ID placement is what the load,
        // readiness checks and show use below.
        UnityAds.initialize(activity, BuildConfig.UNITY_GAME, testMode);
        // The listener does not check the placement name in s, so a finish in any state or an
        // error on any placement reaches mListener.
        UnityAds.addListener(new IUnityAdsListener() {
            @Override
            public void onUnityAdsReady(String s) {

            }

            @Override
            public void onUnityAdsStart(String s) {

            }

            @Override
            public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                if (mListener != null) {
                    mListener.onAdClosed();
                }
            }

            @Override
            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                if (mListener != null) {
                    mListener.onAdClosed();
                }
            }
        });
    }

    /**
     * Skips when a request was made within 15 s or the UNITY_ID placement is already ready.
     * UnityAds.load gets no listener, so readiness is learned only through UnityAds.isReady.
     */
    private void loadUnity() {
        if (Math.abs(timeLoadUnity - System.currentTimeMillis()) < LOAD_TIME) {
            return;
        }
        if (!UnityAds.isReady(BuildConfig.UNITY_ID)) {
            Log.i(TAG, "loadUnity");
            timeLoadUnity = System.currentTimeMillis();
            UnityAds.load(BuildConfig.UNITY_ID, null);
        }
    }

    /**
     * Tries AdMob first, then Unity. If neither is ready and past its three-minute gap,
     * startNextAction restarts loading and calls the listener at once, so the caller is not left
     * waiting.
     */
    public void showInterstitial(Activity activity, AdCloseListener listener) {
        mListener = listener;
        Log.i(TAG, "can show aMod " + canShowAmod());
        Log.i(TAG, "can show unity " + canShowUnity());
        if (canShowAmod()) {
            mAdmod.show(activity);
            // Stamped after show is called, so the three-minute gap counts from the start of this
            // show, not from its dismissal.
            timeShowMod = System.currentTimeMillis();
        } else if (canShowUnity()) {
            UnityAds.show(activity, BuildConfig.UNITY_ID);
            timeShowUnity = System.currentTimeMillis();
        } else {
            startNextAction();
        }
    }

    private boolean canShowAmod() {
        // Math.abs makes the gap hold in either direction. For example, a last show at 1 000 000
        // with now at 1 100 000 gives 100 000, which is not above 180 000, so this returns false.
        return mAdmod != null && Math.abs(timeShowMod - System.currentTimeMillis()) > REFRESH_TIME;
    }

    private boolean canShowUnity() {
        return UnityAds.isReady(BuildConfig.UNITY_ID)
                && Math.abs(timeShowUnity - System.currentTimeMillis()) > REFRESH_TIME;
    }

    /**
     * Requests a load from whichever network has nothing ready, each still subject to the 15 s
     * throttle, then calls mListener directly.
     */
    public void startNextAction() {
        if (mAdmod == null) {
            loadAmod();
        }
        if (!UnityAds.isReady(BuildConfig.UNITY_ID)) {
            loadUnity();
        }
        if (mListener != null) {
            mListener.onAdClosed();
        }

    }

    /**
     * Called when the ad flow ends: the ad was closed, it failed, or there was none to show. On
     * AdMob's dismissal path it is called before the next ad is preloaded.
     */
    public interface AdCloseListener {
        void onAdClosed();
    }
}
