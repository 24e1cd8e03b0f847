/*
 * A process-wide registry that hands out ad managers and substitutes do-nothing Empty
 * implementations whenever the remote user data has ads removed. The constructor fills every
 * single-manager slot and each default inter key with an Empty implementation, so getters never
 * need a prior config call to return something usable. Config methods replace slots or add keyed
 * entries, and the interstitial, open, resume and reward ones also record the manager in
 * mFullScreenAds for isShowingFullScreenAds. Getters re-read RemoteClient user data on every call,
 * so a change to the removeAds flag takes effect on the next lookup without reconfiguring
 * anything.
 */
package com.norravo.common.ads.adapter.config;

import android.util.Log;

import com.norravo.common.ads.adapter.banner.BannerAdManager;
import com.norravo.common.ads.adapter.banner.EmptyBannerAdManager;
import com.norravo.common.ads.adapter.base.FullScreenAdsManager;
import com.norravo.common.ads.adapter.consent.ConsentManager;
import com.norravo.common.ads.adapter.consent.EmptyConsentManager;
import com.norravo.common.ads.adapter.cross.EmptyProButtonProvider;
import com.norravo.common.ads.adapter.cross.ProButtonProvider;
import com.norravo.common.ads.adapter.initializer.AdsInit;
import com.norravo.common.ads.adapter.initializer.EmptyAdsInit;
import com.norravo.common.ads.adapter.inter.EmptyInterLoadManager;
import com.norravo.common.ads.adapter.inter.EmptyInterShowManager;
import com.norravo.common.ads.adapter.inter.InterLoadManager;
import com.norravo.common.ads.adapter.inter.InterShowManager;
import com.norravo.common.ads.adapter.nativead.CachedNativeAdManager;
import com.norravo.common.ads.adapter.nativead.EmptyCachedNativeAd;
import com.norravo.common.ads.adapter.nativead.EmptyNativeAdManager;
import com.norravo.common.ads.adapter.nativead.EmptyQueueCachedNativeAdManager;
import com.norravo.common.ads.adapter.nativead.NativeAdManager;
import com.norravo.common.ads.adapter.nativead.QueueCachedNativeAdManager;
import com.norravo.common.ads.adapter.open.EmptyOpenAdsManager;
import com.norravo.common.ads.adapter.open.EmptyResumeAdsManager;
import com.norravo.common.ads.adapter.open.OpenAdsManager;
import com.norravo.common.ads.adapter.open.ResumeAdsManager;
import com.norravo.common.ads.adapter.remote.RemoteClient;
import com.norravo.common.ads.adapter.reward.EmptyRewardManager;
import com.norravo.common.ads.adapter.reward.RewardManager;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class AdManagerProvider {

    /**
     * The no-argument config and getter methods use these three keys, and the constructor seeds
     * each map with an Empty manager under its key so default lookups resolve before any config
     * call.
     */
    public static final String DEFAULT_ADS_LOAD_INTER_KEY = "default-load-inter";
    private static final String DEFAULT_ADS_SHOW_INTER_KEY = "default-show-inter";
    private static final String DEFAULT_ADS_START_INTER_KEY = "default-start-inter";

    private static final String TAG = "AdManagerProvider";

    /**
     * Created lazily inside the synchronized getInstance; volatile makes the assigned reference
     * visible to other threads.
     */
    private static volatile AdManagerProvider INSTANCE;

    /**
     * Shared Empty managers returned both when ads are removed and when a screen key has no
     * registration.
     */
    private final InterShowManager mEmptyInterShowManager;
    private final InterLoadManager mEmptyInterLoadManager;
    /**
     * Holds the managers that isShowingFullScreenAds checks. Only the config methods fill it.
     * Interstitials are keyed by kind and screen name, and the open, resume and reward managers use
     * fixed names.
     */
    private final HashMap<String, FullScreenAdsManager> mFullScreenAds;
    private final Map<String, InterLoadManager> mInterLoadManager;
    private final Map<String, InterLoadManager> mStartInterLoadManager;
    private final Map<String, InterShowManager> mInterShowManager;
    /**
     * The configured manager is kept in this field, while removeAds lookups return the separate
     * mEmptyNativeAdManager, so the configured one comes back once the flag clears.
     */
    private NativeAdManager mActivityNativeAdManager;
    private NativeAdManager mEmptyNativeAdManager;
    /**
     * Starts with no entries; lookups of unknown keys fall back to mEmptyCachedNative rather than
     * returning null.
     */
    private final Map<String, CachedNativeAdManager> mCachedNativeAdManagers;
    private final CachedNativeAdManager mEmptyCachedNative;

    /**
     * Same keyed-with-Empty-fallback scheme as mCachedNativeAdManagers.
     */
    private final Map<String, QueueCachedNativeAdManager> mQueueCachedNativeAdManager;
    private final QueueCachedNativeAdManager mEmptyQueueCachedNativeAdManager;
    private ResumeAdsManager mResumeAdsManager;
    private ResumeAdsManager mEmptyResumeAdsManager;
    private ConsentManager mConsentManager;
    private ConsentManager mEmptyConsentManager;
    private OpenAdsManager mOpenAdsManager;
    private OpenAdsManager mEmptyOpenAdsManager;
    private BannerAdManager mBannerAdManager;
    private BannerAdManager mSplashBannerAdManager;
    private BannerAdManager mEmptyBannerAdManager;
    private BannerAdManager mCollapBannerAdManager;
    private ProButtonProvider mProButtonProvider;
    private ProButtonProvider mEmptyProButtonProvider;
    private AdsInit mAdsInit;
    private AdsInit mEmptyAdsInit;
    private RewardManager mRewardManager;
    private RewardManager mEmptyRewardManager;

    private AdManagerProvider() {
        mEmptyInterShowManager = new EmptyInterShowManager();
        mEmptyInterLoadManager = new EmptyInterLoadManager();
        mFullScreenAds = new HashMap<>();
        mInterLoadManager = new HashMap<>();
        // The seeded Empty defaults go only into the per-kind maps, not into mFullScreenAds, so
        // isShowingFullScreenAds returns false until something is configured.
        mInterLoadManager.put(DEFAULT_ADS_LOAD_INTER_KEY, new EmptyInterLoadManager());
        mStartInterLoadManager = new HashMap<>();
        mStartInterLoadManager.put(DEFAULT_ADS_START_INTER_KEY, new EmptyInterLoadManager());
        mInterShowManager = new HashMap<>();
        mInterShowManager.put(DEFAULT_ADS_SHOW_INTER_KEY, new EmptyInterShowManager());

        mActivityNativeAdManager = new EmptyNativeAdManager();
        mEmptyNativeAdManager = new EmptyNativeAdManager();
        mCachedNativeAdManagers = new HashMap<>();
        mEmptyCachedNative = new EmptyCachedNativeAd();
        mQueueCachedNativeAdManager = new HashMap<>();
        mEmptyQueueCachedNativeAdManager = new EmptyQueueCachedNativeAdManager();
        mResumeAdsManager = new EmptyResumeAdsManager();
        mEmptyResumeAdsManager = new EmptyResumeAdsManager();
        mConsentManager = new EmptyConsentManager();
        mEmptyConsentManager = new EmptyConsentManager();
        mOpenAdsManager = new EmptyOpenAdsManager();
        mEmptyOpenAdsManager = new EmptyOpenAdsManager();
        mBannerAdManager = new EmptyBannerAdManager();
        mSplashBannerAdManager = new EmptyBannerAdManager();
        mEmptyBannerAdManager = new EmptyBannerAdManager();
        mCollapBannerAdManager = new EmptyBannerAdManager();
        mProButtonProvider = new EmptyProButtonProvider();
        mEmptyProButtonProvider = new EmptyProButtonProvider();
        mAdsInit = new EmptyAdsInit();
        mEmptyAdsInit = new EmptyAdsInit();
        mRewardManager = new EmptyRewardManager();
        mEmptyRewardManager = new EmptyRewardManager();
    }

    /**
     * Synchronized so two threads calling at once cannot each construct an instance.
     */
    public static synchronized AdManagerProvider getInstance() {
        if (INSTANCE == null)
            INSTANCE = new AdManagerProvider();

        return INSTANCE;
    }

    public void configActivityNativeAdManager(@NotNull NativeAdManager nativeAdManager) {
        this.mActivityNativeAdManager = nativeAdManager;
    }

    public void configAdsInit(@NotNull AdsInit adsInit) {
        this.mAdsInit = adsInit;

    }

    public void configBannerAdsManager(@NotNull BannerAdManager bannerAdManager) {
        this.mBannerAdManager = bannerAdManager;
    }

    /**
     * Any string key is accepted; a second call with the same key replaces the earlier manager for
     * every later lookup.
     */
    public void configCachedNativeAd(String key, @NotNull CachedNativeAdManager cachedNativeAdManager) {
        mCachedNativeAdManagers.put(key, cachedNativeAdManager);
    }

    public void configCollapBannerAdsManager(@NotNull BannerAdManager bannerAdManager) {
        this.mCollapBannerAdManager = bannerAdManager;
    }

    public void configConsentManager(@NotNull ConsentManager consentManager) {
        this.mConsentManager = consentManager;
    }

    /**
     * Delegates to the keyed overload, so the default manager is also recorded in mFullScreenAds
     * under "InterLoad:default-load-inter".
     */
    public void configInterLoadManager(@NotNull InterLoadManager interLoadManager) {
        configInterLoadManager(DEFAULT_ADS_LOAD_INTER_KEY, interLoadManager);
    }

    public void configInterShowManager(@NotNull InterShowManager interShowManager) {
        configInterShowManager(DEFAULT_ADS_SHOW_INTER_KEY, interShowManager);
    }

    public void configOpenAdsManager(@NotNull OpenAdsManager openAdsManager) {
        // A fixed name means a second call replaces the earlier open manager both here and in
        // mOpenAdsManager, so only the latest one is checked for showing.
        this.mFullScreenAds.put("OpenAdsManager", openAdsManager);
        this.mOpenAdsManager = openAdsManager;
    }

    public void configProButtonProvider(@NotNull ProButtonProvider proButtonProvider) {
        this.mProButtonProvider = proButtonProvider;
    }

    public void configQueueCacheNativeAdManager(String key, @NotNull QueueCachedNativeAdManager queueCachedNativeAdManager) {
        this.mQueueCachedNativeAdManager.put(key, queueCachedNativeAdManager);
    }

    public void configResumeAdsManager(@NotNull ResumeAdsManager resumeAdsManager) {
        this.mFullScreenAds.put("ResumeAdsManager", resumeAdsManager);
        this.mResumeAdsManager = resumeAdsManager;
    }

    public void configRewardManager(@NotNull RewardManager rewardManager) {
        this.mFullScreenAds.put("RewardManager", rewardManager);
        this.mRewardManager = rewardManager;
    }

    public void configSplashBannerAdManager(@NotNull BannerAdManager splashBannerAdManager) {
        this.mSplashBannerAdManager = splashBannerAdManager;
    }

    public void configStartInterLoadManager(@NotNull InterLoadManager startInterLoadManager) {
        configStartInterLoadManager(DEFAULT_ADS_START_INTER_KEY, startInterLoadManager);
    }

    public NativeAdManager getActivityNativeAdManager() {
        // Logs the user data object's string form on every call.
        Log.d(TAG, "getActivityNativeAdManager: " + RemoteClient.INSTANCE.getUserData());
        // Read on every call rather than cached, so toggling removeAds switches between the Empty
        // and configured manager without reconfiguring.
        if (RemoteClient.INSTANCE.getUserData().getSubscType().getRemoveAds()) {
            return mEmptyNativeAdManager;
        }
        return mActivityNativeAdManager;
    }

    public AdsInit getAdsInit() {
        if (RemoteClient.INSTANCE.getUserData().getSubscType().getRemoveAds()) {
            return mEmptyAdsInit;
        }
        return mAdsInit;
    }

    public BannerAdManager getBannerAdManager() {
        if (RemoteClient.INSTANCE.getUserData().getSubscType().getRemoveAds()) {
            return mEmptyBannerAdManager;
        }
        return mBannerAdManager;
    }

    public CachedNativeAdManager getCachedNativeManager(String key) {
        Log.d(TAG, "getCachedNativeManager: " + RemoteClient.INSTANCE.getUserData());
        // HashMap.getOrDefault returns the stored value even when it is null, which is why the
        // null check below is needed.
        CachedNativeAdManager manager = mCachedNativeAdManagers.getOrDefault(key, mEmptyCachedNative);
        if (RemoteClient.INSTANCE.getUserData().getSubscType().getRemoveAds()) {
            if (manager != null) {
                // With removeAds on, the registered manager drops its cached ad before the Empty
                // one is substituted; for an unknown key this runs on mEmptyCachedNative itself,
                // and it repeats on each lookup while the flag stays on.
                manager.clearAd();
            }
            manager = mEmptyCachedNative;
        }
        return manager;
    }

    public BannerAdManager getCollapBannerAdManager() {
        if (RemoteClient.INSTANCE.getUserData().getSubscType().getRemoveAds()) {
            return mEmptyBannerAdManager;
        }
        return mCollapBannerAdManager;
    }

    public ConsentManager getConsentManager() {
        if (RemoteClient.INSTANCE.getUserData().getSubscType().getRemoveAds()) {
            return mEmptyConsentManager;
        }
        return mConsentManager;
    }

    public InterLoadManager getInterLoadManager() {
        Log.d(TAG, "getInterLoadManager: " + RemoteClient.INSTANCE.getUserData());
        // The keyed overload checks the same flag again, so both paths end at
        // mEmptyInterLoadManager when ads are removed.
        if (RemoteClient.INSTANCE.getUserData().getSubscType().getRemoveAds()) {
            return mEmptyInterLoadManager;
        }
        return getInterLoadManager(DEFAULT_ADS_LOAD_INTER_KEY);
    }

    public InterShowManager getInterShowManager() {
        Log.d(TAG, "getInterShowManager: " + RemoteClient.INSTANCE.getUserData());
        if (RemoteClient.INSTANCE.getUserData().getSubscType().getRemoveAds()) {
            return mEmptyInterShowManager;
        }
        return getInterShowManager(DEFAULT_ADS_SHOW_INTER_KEY);
    }

    public OpenAdsManager getOpenAdsManager() {
        if (RemoteClient.INSTANCE.getUserData().getSubscType().getRemoveAds()) {
            return mEmptyOpenAdsManager;
        }
        return mOpenAdsManager;
    }

    public ProButtonProvider getProButtonProvider() {
        // Keys off isPremium instead of the removeAds flag that every other getter reads.
        if (RemoteClient.INSTANCE.getUserData().isPremium()) {
            return mEmptyProButtonProvider;
        }

        return mProButtonProvider;
    }

    public QueueCachedNativeAdManager getQueueCacheNativeAdManager(String key) {
        Log.d(TAG, "getQueueCacheNativeAdManager: " + RemoteClient.INSTANCE.getUserData());
        // Same flow as getCachedNativeManager: look up with an Empty fallback, then clear and
        // substitute when ads are removed.
        QueueCachedNativeAdManager manager = mQueueCachedNativeAdManager.getOrDefault(key, mEmptyQueueCachedNativeAdManager);

        if (RemoteClient.INSTANCE.getUserData().getSubscType().getRemoveAds()) {
            if (manager != null) {
                manager.clearAd();
            }
            manager = mEmptyQueueCachedNativeAdManager;
        }
        return manager;
    }

    public ResumeAdsManager getResumeAdsManager() {
        if (RemoteClient.INSTANCE.getUserData().getSubscType().getRemoveAds()) {
            return mEmptyResumeAdsManager;
        }
        return mResumeAdsManager;
    }

    public RewardManager getRewardManager() {
        if (RemoteClient.INSTANCE.getUserData().getSubscType().getRemoveAds()) {
            return mEmptyRewardManager;
        }
        return mRewardManager;
    }

    public BannerAdManager getSplashBannerAdManager() {
        if (RemoteClient.INSTANCE.getUserData().getSubscType().getRemoveAds()) {
            // Allocates a new EmptyBannerAdManager on each call here instead of returning the
            // shared mEmptyBannerAdManager.
            return new EmptyBannerAdManager();
        }
        return mSplashBannerAdManager;
    }

    public InterLoadManager getStartInterLoadManager() {
        if (RemoteClient.INSTANCE.getUserData().getSubscType().getRemoveAds()) {
            return mEmptyInterLoadManager;
        }

        return getStartInterLoadManager(DEFAULT_ADS_START_INTER_KEY);
    }

    public boolean isShowingFullScreenAds() {
        if (RemoteClient.INSTANCE.getUserData().getSubscType().getRemoveAds()) {
            return false;
        }

        // anyMatch stops at the first manager reporting isShow and returns false for an empty map,
        // e.g. when only native or banner managers have been configured.
        return mFullScreenAds.values().stream().anyMatch(FullScreenAdsManager::isShow);
    }

    /**
     * mFullScreenAds is keyed by kind and screen. Load, show and start managers registered under one
     * screen keep separate entries there as well as in their own maps. For example,
     * configInterLoadManager("home", a) then configInterShowManager("home", b) makes
     * isShowingFullScreenAds consult both a and b.
     */
    public void configInterLoadManager(@NotNull String screen, @NotNull InterLoadManager interLoadManager) {
        // Registering the same screen again replaces the older manager in both maps, so the
        // replaced one is no longer consulted by isShowingFullScreenAds.
        mFullScreenAds.put("InterLoad:" + screen, interLoadManager);
        mInterLoadManager.put(screen, interLoadManager);
    }

    public void configInterShowManager(@NotNull String screen, @NotNull InterShowManager interShowManager) {
        mFullScreenAds.put("InterShow:" + screen, interShowManager);
        mInterShowManager.put(screen, interShowManager);
    }

    public void configStartInterLoadManager(@NotNull String screen, @NotNull InterLoadManager startInterLoadManager) {
        mFullScreenAds.put("StartInterLoad:" + screen, startInterLoadManager);
        mStartInterLoadManager.put(screen, startInterLoadManager);
    }

    public InterLoadManager getStartInterLoadManager(String screen) {
        if (RemoteClient.INSTANCE.getUserData().getSubscType().getRemoveAds()) {
            return mEmptyInterLoadManager;
        }

        // A screen that was never configured gets the shared Empty manager, as does any key when
        // ads are removed.
        return mStartInterLoadManager.getOrDefault(screen, mEmptyInterLoadManager);
    }

    public InterLoadManager getInterLoadManager(String screen) {

        if (RemoteClient.INSTANCE.getUserData().getSubscType().getRemoveAds()) {
            return mEmptyInterLoadManager;
        }
        return mInterLoadManager.getOrDefault(screen, mEmptyInterLoadManager);
    }

    public InterShowManager getInterShowManager(String screen) {
        if (RemoteClient.INSTANCE.getUserData().getSubscType().getRemoveAds()) {
            return mEmptyInterShowManager;
        }
        return mInterShowManager.getOrDefault(screen, mEmptyInterShowManager);
    }

}
