/*
 * Hands out one shared set of ad components and chooses, on each call, between the registered ones
 * and inert placeholders. Most getters read the remove-ads flag from RemoteClient's user data and,
 * when it is set, return a placeholder built in the constructor instead of the registered
 * component. Setters and put methods replace components. The put methods, setOpenAdsManager,
 * setResumeAdsManager and setRewardManager also record the component in allManagers, which
 * hasAnyLoadedAd scans. Keyed lookups fall back to a shared default when the key is missing.
 */
package ads3;

import ads.AdController;
import ads.HiddenAdController;
import ads.AdLoadListener;
import ads.callbacks.AdCallback;
import ads.callbacks.AdDisplayCallback;
import ads.callbacks.NoOpAdCallback;
import ads.callbacks.NoOpAdDisplayCallback;
import ads.nativead.AdLoader;
import ads.nativead.AdLoaderImpl;
import ads.nativead.AdView2;
import ads.nativead.AdView2Impl;
import ads.nativead.NativeAd2;
import ads.nativead.NativeAd2Impl;
import ads.nativefull.NativeFullManager;
import ads.nativefull.NativeFullManagerImpl;
import ads.reward.AdsManager;
import ads.reward.RewardManagerImpl;
import ads.splash.SplashManager;
import ads.splash.SplashManagerImpl;
import app.ads.listeners.ActivityLifecycleListener;
import app.ads.listeners.AdEventListener;
import app.ads.listeners.DefaultActivityLifecycleListener;
import app.ads.listeners.DefaultAdListener;
import com.norravo.common.ads.adapter.consent.ConsentManager;
import app.drawable.GradientDrawer;
import com.norravo.common.ads.adapter.remote.RemoteClient;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class AdManagerProvider {


    /**
     * Set once by the synchronized getInstance, so all callers share one provider and its maps.
     */
    private static volatile AdManagerProvider instance;
    /**
     * Inert display callback returned for missing show keys and whenever remove-ads is on; the
     * constructor does not add it to allManagers.
     */
    private final AdDisplayCallback defaultShowInter = new NoOpAdDisplayCallback();
    private final AdCallback defaultLoadInter = new NoOpAdCallback();
    /**
     * Raw map of the components registered through the put methods and three of the setters.
     * hasAnyLoadedAd casts each value to AdLoadListener, so anything stored here must implement it
     * or that call throws ClassCastException.
     */
    private final HashMap allManagers;
    /**
     * The constructor seeds the default key with its own no-op callback, separate from
     * defaultLoadInter. Looking that key up before setDefaultLoadInter therefore returns a no-op
     * that is not in allManagers.
     */
    private final Map<String, AdCallback> loadInterMap;
    private final Map<String, AdCallback> startInterMap;
    private final Map<String, AdDisplayCallback> showInterMap;
    private AdLoader activityNativeAdManager;
    private AdLoader removeAdsActivityNativeAdManager;
    /**
     * Starts empty; a missing key yields defaultCachedNativeManager, and the queue map below
     * likewise yields defaultQueueCacheNativeAdManager.
     */
    private final Map<String, NativeAd2> cachedNativeManagers;
    private final NativeAd2 defaultCachedNativeManager;
    private final Map<String, AdView2> queueCacheNativeAdManagers;
    private final AdView2 defaultQueueCacheNativeAdManager;
    /**
     * In each pair, the unprefixed field is what setters replace, and the removeAds field is the
     * constructor-built object returned while remove-ads is on.
     */
    private ActivityLifecycleListener resumeAdsManager;
    private ActivityLifecycleListener removeAdsResumeAdsManager;

    private SplashManager splashManager;
    private SplashManager removeAdsSplashManager;
    private ConsentManager consentManager;
    private ConsentManager removeAdsConsentManager;
    private AdEventListener openAdsManager;
    private AdEventListener removeAdsOpenAdsManager;
    private AdController mainBannerManager;
    private AdController secondaryBannerManager;
    private AdController emptyBannerManager;
    private AdController startBannerManager;
    private NativeFullManager nativeFullManager;
    private NativeFullManager removeAdsNativeFullManager;
    private AdsManager rewardManager;
    private AdsManager removeAdsRewardManager;

    /**
     * Builds a placeholder for every slot, so no getter returns null before a setter or put stores
     * one.
     */
    private AdManagerProvider() {
        allManagers = new HashMap<>();

        loadInterMap = new HashMap<>();
        loadInterMap.put("default-load-inter", new NoOpAdCallback());

        startInterMap = new HashMap<>();
        startInterMap.put("default-start-inter", new NoOpAdCallback());

        showInterMap = new HashMap<>();
        showInterMap.put("default-show-inter", new NoOpAdDisplayCallback());

        activityNativeAdManager = new AdLoaderImpl();
        removeAdsActivityNativeAdManager = new AdLoaderImpl();

        cachedNativeManagers = new HashMap<>();
        defaultCachedNativeManager = new NativeAd2Impl();

        queueCacheNativeAdManagers = new HashMap<>();
        defaultQueueCacheNativeAdManager = new AdView2Impl();

        resumeAdsManager = new DefaultActivityLifecycleListener();
        removeAdsResumeAdsManager = new DefaultActivityLifecycleListener();

        splashManager = new SplashManagerImpl();
        removeAdsSplashManager = new SplashManagerImpl();

        openAdsManager = new DefaultAdListener();
        removeAdsOpenAdsManager = new DefaultAdListener();

        mainBannerManager = new HiddenAdController();
        secondaryBannerManager = new HiddenAdController();
        emptyBannerManager = new HiddenAdController();
        startBannerManager = new HiddenAdController();

        consentManager = new GradientDrawer();
        removeAdsConsentManager = new GradientDrawer();

        nativeFullManager = new NativeFullManagerImpl();
        removeAdsNativeFullManager = new NativeFullManagerImpl();

        rewardManager = new RewardManagerImpl();
        removeAdsRewardManager = new RewardManagerImpl();
    }

    /**
     * The first call builds the provider; later calls return the same instance.
     */
    public static synchronized AdManagerProvider getInstance() {
        if (instance == null) {
            instance = new AdManagerProvider();
        }
        return instance;
    }

    public AdCallback getDefaultLoadInter() {
        return defaultLoadInter;
    }

    public AdDisplayCallback getDefaultShowInter() {
        return defaultShowInter;
    }

    public ActivityLifecycleListener getRemoveAdsResumeManager() {
        return removeAdsResumeAdsManager;
    }

    /**
     * Logs the user data, then returns defaultLoadInter under remove-ads, otherwise the callback
     * stored under the default load key.
     */
    public AdCallback getInterLoadManager() {

        Log.d("AdManagerProvider", "getInterLoadManager: " + RemoteClient.instance.getUserData());
        if (RemoteClient.instance.getUserData().getSubscType().getRemoveAds()) {

            return defaultLoadInter;
        }

        return getLoadInterManager("default-load-inter");
    }

    /**
     * Example: with remove-ads off and key "x" absent, this returns defaultLoadInter; after
     * putLoadInter("x", cb) it returns cb. With remove-ads on, it returns defaultLoadInter
     * whatever the map holds.
     */
    public AdCallback getLoadInterManager(String key) {
        if (RemoteClient.instance.getUserData().getSubscType().getRemoveAds()) {
            return defaultLoadInter;
        }
        return loadInterMap.getOrDefault(key, defaultLoadInter);
    }

    public AdDisplayCallback getInterShowManager() {
        Log.d("AdManagerProvider", "getInterShowManager: " + RemoteClient.instance.getUserData());

        if (RemoteClient.instance.getUserData().getSubscType().getRemoveAds()) {

            return defaultShowInter;
        }
        return getShowInterManager("default-show-inter");
    }

    /**
     * Same rule as getLoadInterManager, using showInterMap and defaultShowInter.
     */
    public AdDisplayCallback getShowInterManager(String key) {
        if (RemoteClient.instance.getUserData().getSubscType().getRemoveAds()) {
            return defaultShowInter;
        }
        return showInterMap.getOrDefault(key, defaultShowInter);
    }


    public AdEventListener getOpenAdsManager() {
        if (RemoteClient.instance.getUserData().getSubscType().getRemoveAds()) {
            return removeAdsOpenAdsManager;
        }
        return openAdsManager;
    }

    /**
     * Looks the key up before checking remove-ads. With the flag on, it releases the found
     * manager, which is defaultQueueCacheNativeAdManager itself when the key is missing, and
     * returns the default. The released manager stays in the map, so a later call with the flag
     * off returns that same instance.
     */
    public AdView2 getQueueCacheNativeAdManager(String key) {
        Log.d("AdManagerProvider", "getQueueCacheNativeAdManager: " + RemoteClient.instance.getUserData());

        AdView2 adManager = queueCacheNativeAdManagers.getOrDefault(key, defaultQueueCacheNativeAdManager);
        if (RemoteClient.instance.getUserData().getSubscType().getRemoveAds()) {
            // adManager is null only when null was stored under the key with
            // putQueueCacheNativeAdManager.
            if (adManager != null) {
                adManager.release();
            }
            return defaultQueueCacheNativeAdManager;
        }
        return adManager;
    }

    public ActivityLifecycleListener getResumeAdsManager() {
        if (RemoteClient.instance.getUserData().getSubscType().getRemoveAds()) {
            return removeAdsResumeAdsManager;
        }
        return resumeAdsManager;
    }

    /**
     * Ignores the remove-ads flag and returns whatever setRewardManager last stored.
     */
    public AdsManager getRewardManager() {
        return rewardManager;
    }

    /**
     * With remove-ads on, builds a new HiddenAdController on every call, whereas the main and
     * start banner getters return the shared emptyBannerManager.
     */
    public AdController getSecondaryBannerManager() {
        if (RemoteClient.instance.getUserData().getSubscType().getRemoveAds()) {
            return new HiddenAdController();
        }
        return secondaryBannerManager;
    }

    /**
     * The remove-ads branch returns defaultLoadInter, the same fallback getStartInterManagerByKey
     * uses for missing keys.
     */
    public AdCallback getStartInterManager() {
        if (RemoteClient.instance.getUserData().getSubscType().getRemoveAds()) {
            return defaultLoadInter;
        }
        return getStartInterManagerByKey("default-start-inter");
    }

    public AdCallback getStartInterManagerByKey(String key) {

        if (RemoteClient.instance.getUserData().getSubscType().getRemoveAds()) {

            return defaultLoadInter;
        }

        return startInterMap.getOrDefault(key, defaultLoadInter);
    }


    /**
     * Returns false under remove-ads and false on a fresh provider, because allManagers starts
     * empty. Otherwise anyMatch stops at the first registered component whose isLoaded is true.
     */
    public boolean hasAnyLoadedAd() {
        if (RemoteClient.instance.getUserData().getSubscType().getRemoveAds()) {
            return false;
        }

        return allManagers.values().stream().anyMatch(manager -> ((AdLoadListener) manager).isLoaded());
    }


    /**
     * This setter, like the native-full, banner and splash setters, only swaps the field, so
     * hasAnyLoadedAd never sees these components.
     */
    public void setActivityNativeAdManager(AdLoader adLoader) {
        this.activityNativeAdManager = adLoader;
    }

    public void setNativeFullManager(NativeFullManager nativeFullManagerImpl) {
        this.nativeFullManager = nativeFullManagerImpl;
    }

    public void setMainBannerManager(AdController adsManagerImpl) {
        this.mainBannerManager = adsManagerImpl;
    }

    public void putCachedNativeManager(String key, NativeAd2 manager) {
        cachedNativeManagers.put(key, manager);
    }

    public void setStartBannerManager(AdController adController) {
        this.startBannerManager = adController;
    }

    public void setSplashManager(SplashManager splashManagerImpl) {
        this.splashManager = splashManagerImpl;
    }

    /**
     * Goes through putLoadInter, so the default-key callback is both returned by
     * getInterLoadManager and counted by hasAnyLoadedAd.
     */
    public void setDefaultLoadInter(AdCallback adCallback) {
        putLoadInter("default-load-inter", adCallback);
    }

    /**
     * allManagers shares one key space across load, show and start callbacks and the fixed names.
     * putShowInter with the same key replaces this callback's allManagers entry, while
     * loadInterMap keeps it.
     */
    public void putLoadInter(String key, AdCallback adCallback) {
        allManagers.put(key, adCallback);
        loadInterMap.put(key, adCallback);
    }

    public void setDefaultShowInter(AdDisplayCallback callback) {
        putShowInter("default-show-inter", callback);
    }

    public void putShowInter(String key, AdDisplayCallback callback) {
        allManagers.put(key, callback);
        showInterMap.put(key, callback);
    }

    /**
     * Registered under the fixed key "OpenAdsManager"; a second call replaces the first in both
     * places.
     */
    public void setOpenAdsManager(AdEventListener appOpenAdsManagerImpl) {
        allManagers.put("OpenAdsManager", appOpenAdsManagerImpl);
        openAdsManager = appOpenAdsManagerImpl;
    }

    public void putQueueCacheNativeAdManager(String key, AdView2 manager) {
        queueCacheNativeAdManagers.put(key, manager);
    }


    public void setResumeAdsManager(ActivityLifecycleListener lifecycleListener) {
        allManagers.put("ResumeAdsManager", lifecycleListener);
        resumeAdsManager = lifecycleListener;
    }

    public void setRewardManager(AdsManager adsManagerImpl) {
        allManagers.put("RewardManager", adsManagerImpl);
        rewardManager = adsManagerImpl;
    }

    public void setSecondaryBannerManager(AdController adController) {
        this.secondaryBannerManager = adController;
    }

    public void setDefaultStartInter(AdCallback adCallback) {
        putStartInter("default-start-inter", adCallback);
    }

    public void putStartInter(String key, AdCallback adCallback) {
        allManagers.put(key, adCallback);
        startInterMap.put(key, adCallback);
    }


    /**
     * Under remove-ads, returns the constructor-built removeAdsActivityNativeAdManager, which
     * setActivityNativeAdManager does not replace.
     */
    public AdLoader getActivityNativeAdManager() {
        Log.d("AdManagerProvider", "getActivityNativeAdManager: " + RemoteClient.instance.getUserData());

        if (RemoteClient.instance.getUserData().getSubscType().getRemoveAds()) {
            return removeAdsActivityNativeAdManager;
        }

        return activityNativeAdManager;
    }

    public NativeFullManager getNativeFullManagerForState() {
        if (RemoteClient.instance.getUserData().getSubscType().getRemoveAds()) {
            return removeAdsNativeFullManager;
        }

        return nativeFullManager;
    }

    public AdController getMainBannerManager() {
        if (RemoteClient.instance.getUserData().getSubscType().getRemoveAds()) {
            return emptyBannerManager;
        }

        return mainBannerManager;
    }

    /**
     * Same lookup-then-release order as getQueueCacheNativeAdManager, applied to
     * cachedNativeManagers.
     */
    public NativeAd2 getCachedNativeManager(String key) {
        Log.d("AdManagerProvider", "getCachedNativeManager: " + RemoteClient.instance.getUserData());

        NativeAd2 adManager = cachedNativeManagers.getOrDefault(key, defaultCachedNativeManager);
        if (RemoteClient.instance.getUserData().getSubscType().getRemoveAds()) {

            if (adManager != null) {
                adManager.release();
            }
            return defaultCachedNativeManager;
        }
        return adManager;
    }

    public AdController getStartBannerManager() {
        if (RemoteClient.instance.getUserData().getSubscType().getRemoveAds()) {
            return emptyBannerManager;
        }

        return startBannerManager;
    }

    public SplashManager getSplashManagerForState() {
        if (RemoteClient.instance.getUserData().getSubscType().getRemoveAds()) {
            return removeAdsSplashManager;
        }

        return splashManager;
    }

    public AdLoader getRemoveAdsActivityNativeAdManager() {
        return removeAdsActivityNativeAdManager;
    }

    public AdController getEmptyBannerManager() {
        return emptyBannerManager;
    }

    /**
     * Ignores the key, the map and the remove-ads flag, and returns the constructor's default
     * instance.
     */
    public NativeAd2 getDefaultCachedNativeManagerByKey(String key) {
        return defaultCachedNativeManager;
    }
}
