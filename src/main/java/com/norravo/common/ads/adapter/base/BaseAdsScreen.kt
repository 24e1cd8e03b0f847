/*
 * Shared contract for ad-aware screens: implementers supply lifecycle and ViewModel owners plus
 * the host activity, and in return get default methods that put banner and native ads into
 * containers and gate navigation behind an interstitial. launchWithAds, startActivityWithAds and
 * showInter each pass the one-second debounce kept in lastClickTime, then ask the interstitial
 * manager to show and continue in its callback. showAds reads remote switches from AppConfig
 * before it dispatches by type to the banner or native helpers. Those helpers register cleanup on
 * the destruction of lifecycleOwner.
 */
package com.norravo.common.ads.adapter.base

import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import com.norravo.common.ads.adapter.common.listenWhenDestroy
import com.norravo.common.ads.adapter.config.AdManagerProvider
import com.norravo.common.ads.adapter.config.AppConfig
import com.norravo.common.ads.adapter.nativead.NativeConfig
import com.norravo.common.ads.adapter.nativead.loader.NativeCacheType
import com.quaravex.eventlog.lib.common.EventScreen

interface BaseAdsScreen : EventScreen {
    val lifecycleOwner: LifecycleOwner
    val viewModelStoreOwner: ViewModelStoreOwner
    val fragmentActivity: FragmentActivity?
    val forceLoadInter: Boolean
        get() = false
    /**
     * Passed with screen to checkInterShowConfig before the preload in BaseAdsFragment.onCreate.
     */
    val showInterConfigKey: String
        get() = ""
    /**
     * When false, BaseAdsFragment skips the interstitial preload on creation.
     */
    val loadInter: Boolean
        get() = true


    /**
     * Set to true by showAds for QueueCache natives; setting it is the whole effect of that cache
     * type here.
     */
    var hasQueueCacheNative: Boolean
    var lastClickTime: Long

    fun recordClick() {
        lastClickTime = System.currentTimeMillis()
    }

    // Clicks within a second of the last recorded click are ignored.
    fun canClick(): Boolean {
        // For example, with a last click at 5000 ms, a click at 5800 gives 800, which is in range,
        // so it is blocked; one at 6001 gives 1001 and passes. A negative gap, from the clock
        // moving back, also passes.
        return System.currentTimeMillis() - lastClickTime !in 0..1000
    }

    /**
     * lastClickTime is stamped after action returns, and a blocked click is dropped, not queued.
     */
    fun canClick(action: () -> Unit) {
        if (canClick()) {
            action()
            recordClick()
        }
    }

    /**
     * As a member extension it can only be called inside a BaseAdsScreen; launcher.launch runs
     * only in the interstitial callback.
     */
    fun ActivityResultLauncher<Intent>.launchWithAds(
        intent: Intent, forceShowInter: Boolean = false,
    ) {
        canClick {
            AdManagerProvider.getInstance().interLoadManager.showInter(fragmentActivity) {
                launchIntent(this@launchWithAds, intent)
            }
        }
    }

    private fun launchIntent(launcher: ActivityResultLauncher<Intent>, intent: Intent) {
        launcher.launch(intent)
    }


    fun showAds(
        container: FrameLayout,
        type: BaseAdsType,
        nativeCacheType: NativeCacheType = NativeCacheType.LifecycleCache,
        nativeConfig: NativeConfig? = null,
        anchorViews: List<View> = emptyList(),
    ) {
        // The global switch is checked first, then a per-type, per-screen key: NATIVE_SMALL on a
        // screen named home reads base_ads_disable_native_small_home.
        if (AppConfig.getInstance().getBoolean("base_ads_disable_all_view_ads")) {
            return
        }
        if (AppConfig.getInstance()
                .getBoolean("base_ads_disable_${type.name.lowercase()}_${screen}")
        ) {
            return
        }
        // The container is tagged with the screen before any ad is applied.
        container.tag = screen
        // A passed nativeConfig overrides the shared default for each native type; types not
        // listed reach an empty branch and show nothing.
        when (type) {
            BaseAdsType.BANNER -> applyBannerAds(container, false)
            BaseAdsType.BANNER_COLLAPSE -> applyBannerAds(container, true)
            BaseAdsType.NATIVE_LARGE -> applyNativeAds(
                container,
                nativeConfig ?: SharedAdsConfig.nativeLargeConfig,
                nativeCacheType,
                anchorViews
            )
            BaseAdsType.NATIVE_MEDIUM -> applyNativeAds(
                container,
                nativeConfig ?: SharedAdsConfig.nativeMediumConfig,
                nativeCacheType,
                anchorViews
            )
            BaseAdsType.NATIVE_SMALL -> applyNativeAds(
                container,
                nativeConfig ?: SharedAdsConfig.nativeSmallConfig,
                nativeCacheType,
                anchorViews
            )
            BaseAdsType.NATIVE_COLLAPSE -> applyNativeAds(
                container,
                nativeConfig ?: SharedAdsConfig.nativeCollapseConfig,
                nativeCacheType,
                anchorViews
            )
            // Shares the collapse config with NATIVE_COLLAPSE unless a config is passed.
            BaseAdsType.NATIVE_COLLAPSE_SMALL -> applyNativeAds(
                container,
                nativeConfig ?: SharedAdsConfig.nativeCollapseConfig,
                nativeCacheType,
                anchorViews
            )

            else -> {}
        }
    }


    private fun applyNativeAds(
        container: FrameLayout,
        nativeConfig: NativeConfig,
        nativeCacheType: NativeCacheType,
        anchorViews: List<View> = emptyList(),
    ) {
        // LifecycleCache hands both owners to the activity-level manager, so the cache scope
        // follows viewModelStoreOwner.
        if (nativeCacheType == NativeCacheType.LifecycleCache) {
            AdManagerProvider.getInstance().activityNativeAdManager.applyNativeAd(
                viewModelStoreOwner,
                lifecycleOwner,
                container,
                nativeConfig
            )
        } else if (nativeCacheType == NativeCacheType.QueueCache) {
            // QueueCache places nothing here; it only marks the screen, and only while an activity
            // is attached.
            if (fragmentActivity != null) {
                hasQueueCacheNative = true
            }
        } else if (nativeCacheType is NativeCacheType.LoadedBefore) {
            // LoadedBefore reuses the native cached under key and clears that cached ad when
            // lifecycleOwner is destroyed.
            AdManagerProvider.getInstance()
                .getCachedNativeManager(nativeCacheType.key).applyNative(container, nativeConfig)

            lifecycleOwner.listenWhenDestroy {
                AdManagerProvider.getInstance().getCachedNativeManager(nativeCacheType.key)
                    .clearAd()
            }
        }

    }

    private fun applyBannerAds(container: FrameLayout, isCollapseBanner: Boolean) {
        // No banner is placed when the screen has no host activity.
        fragmentActivity?.let {
            if (isCollapseBanner) {

                AdManagerProvider.getInstance().collapBannerAdManager.applyCollapBanner(
                    it,
                    container, "", "bottom"
                )

                // Cleanup is tied to lifecycleOwner, which for BaseAdsFragment is the view
                // lifecycle.
                lifecycleOwner.listenWhenDestroy {
                    AdManagerProvider.getInstance().collapBannerAdManager.clearAds(container)
                }
            } else {
                AdManagerProvider.getInstance().bannerAdManager.applyBanner(it, container)
                lifecycleOwner.listenWhenDestroy {
                    AdManagerProvider.getInstance().bannerAdManager.clearAds(container)
                }
            }
        }
    }

    /**
     * Same debounce-then-interstitial flow as launchWithAds, but no result comes back.
     */
    fun startActivityWithAds(intent: Intent, forceShowInter: Boolean = false) {
        canClick {
            AdManagerProvider.getInstance().interLoadManager.showInter(
                fragmentActivity
            ) {
                startIntentAfterAds(intent)
            }
        }
    }

    private fun startIntentAfterAds(intent: Intent) {
        // If the activity is gone when the callback runs, nothing is started.
        fragmentActivity?.startActivity(intent)
    }

    fun backWithAds(forceShowInter: Boolean = false)
    /**
     * nextActionListener goes straight to the manager, so what runs after the ad is left to the
     * caller.
     */
    fun showInter(forceShow: Boolean = false, nextActionListener: NextActionListener) {
        canClick {
            AdManagerProvider.getInstance().interLoadManager.showInter(
                fragmentActivity,
                nextActionListener
            )
        }
    }
}
