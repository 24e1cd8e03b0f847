/*
 * Runs the onboarding pager. Pages come from a cached or fetched remote list, merged with the
 * subclass's local items, or from the local items alone, and are shown in a ViewPager2 with a tab
 * indicator. The shared content frame under the pager shows either a per-page cached native ad
 * layout or a single reloaded native ad. Going past the last page starts the exit flow. That flow
 * launches the next screen directly, or shows a spinner while the start interstitial loads and
 * then continues. `binding` must be set in `onCreate` before item loading starts, because
 * `setupPages` and every callback use it.
 */
package app.startpage

import android.animation.AnimatorInflater
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.norravo.common.ads.adapter.billing.general.GeneralPaymentActivity
import com.norravo.common.startpage.R
import com.norravo.common.viewlib.R as ViewLibR
import com.quaravex.eventlog.lib.common.EventScreen
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.firebase.analytics.FirebaseAnalytics
import com.norravo.common.ads.adapter.nativead.NativeType as NativeAdType
import theme.ThemeApplier
import app.analytics.AppsFlyerHelper
import app.analytics.flow.AppSettings
import app.ads.AdsFailPoint
import app.locale.LocaleAwareActivity
import com.norravo.common.ads.adapter.remote.RemoteClient
import app.startpage.binding.StartPageTabsBinding
import ads3.AdManagerProvider
import ads3.AppConfig
import flags.ConsentKeys
import ads.AdsLoader
import kotlinx.coroutines.launch
import kotlin.math.max

/**
 * Base activity for on boarding.
 * Contains shared logic for loading the onboarding items, page navigation,
 * native ads between pages and opening the next screen.
 */
abstract class OnBoardingActivity : LocaleAwareActivity(), EventScreen {

    private lateinit var binding: StartPageTabsBinding
    /**
     * Becomes true after the first non-cached ad is shown, so later pages reload the ad in the
     * frame instead of showing it fresh.
     */
    private var inlineAdShown = false
    private var rotationAnimator: ObjectAnimator? = null
    /**
     * Latches once the user taps past the last page, so repeated taps cannot start the exit flow
     * twice.
     */
    private var lastPageReached = false
    /**
     * Set when the payment screen is launched, so the exit paths leave the activity alive to
     * receive that screen's result.
     */
    private var paymentPending = false

    private fun goToNextPage() {
        if (lastPageReached) return
        // Taps during a swipe or settle are ignored, so the pager does not skip or overshoot a
        // page.
        if (binding.viewPager.scrollState != ViewPager2.SCROLL_STATE_IDLE) return
        val nextIndex = binding.viewPager.currentItem + 1
        val adapter = binding.viewPager.adapter
        // Worked example: with 3 items and the current item at 2, `nextIndex` is 3, which is not
        // below 3, so the start flow runs. A null adapter counts as 0 items and also goes straight
        // to the start flow.
        if (nextIndex < (adapter?.itemCount ?: 0)) {
            pushActionEvent("click", "next")
            pushCustomActionEvent("next")
            binding.viewPager.setCurrentItem(nextIndex, true)
        } else {
            lastPageReached = true
            pushActionEvent("click", "start")
            pushCustomActionEvent("start")
            showCustomPage()
        }
    }

    private fun setupPages(items: List<OnBoardingItem>) {
        val threshold = getContinueButtonThreshold()
        // The threshold comes from remote config and is passed to the adapter unchanged. The click
        // callback routes every page's continue action through `goToNextPage`.
        val adapter = OnboardingAdapter(items, threshold) {
            goToNextPage()
        }

        // Pre-create native ad layouts for each page that has cacheAdsKey
        if (ConsentKeys.isCacheAdsEnabled()) {
            for (i in 0 until adapter.itemCount) {
                val item = adapter.getItem(i)
                val key = item?.cacheAdsKey
                // Pages that share a `cacheAdsKey` share one inflated layout, because a duplicate
                // key is skipped. A null parent keeps the layout detached until `showNativeAd`
                // adds it to the frame.
                if (!key.isNullOrEmpty() && !pageLayouts.containsKey(key)) {
                    pageLayouts[key] = layoutInflater.inflate(R.layout.start_page_native_container, null, false) as FrameLayout
                }
            }
        }

        binding.viewPager.isUserInputEnabled = !ConsentKeys.isSwipeDisabled()
        binding.viewPager.adapter = adapter

        // The empty configure lambda leaves the tabs blank, so the tab strip acts only as a page
        // indicator with one tab per adapter item.
        TabLayoutMediator(
            binding.tabLayout,
            binding.viewPager
        ) { _: TabLayout.Tab, _: Int ->
        }.attach()

        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // In cached mode, the previous key's layout is detached before the new one is added,
            // so at most one page layout sits in the frame. Staying on the same key does nothing.
            // In non-cached mode, the frame is toggled by `enableNativeAds`, and the single ad is
            // shown once and reloaded after that.
            private fun showPage(position: Int) {
                if (ConsentKeys.isCacheAdsEnabled()) {
                    val item = adapter.getItem(position)
                    if (item == null) return
                    val key = item.cacheAdsKey
                    if (!key.isNullOrEmpty()) {
                        if (key != currentPageKey) {
                            val oldLayout = currentPageKey?.let { pageLayouts[it] }
                            if (oldLayout != null) {
                                binding.contentFrame.removeView(oldLayout)
                            }
                            currentPageKey = key
                            showNativeAd(key)
                        }
                    } else {
                        if (currentPageKey != null) {
                            val oldLayout = currentPageKey?.let { pageLayouts[it] }
                            if (oldLayout != null) {
                                binding.contentFrame.removeView(oldLayout)
                            }
                            currentPageKey = null
                        }
                        binding.contentFrame.visibility = View.GONE
                    }
                } else {
                    val item = adapter.getItem(position)
                    val hasAds = item != null && item.enableNativeAds
                    binding.contentFrame.visibility = if (hasAds) View.VISIBLE else View.GONE
                    if (hasAds) {
                        loadBannerAd(inlineAdShown)
                        inlineAdShown = true
                    }
                }
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // A selection that arrives mid-swipe is stored and applied only when the pager
                // settles, so ads are not swapped while pages are still moving.
                if (binding.viewPager.scrollState != ViewPager2.SCROLL_STATE_IDLE) {
                    pendingPageIndex = position
                } else {
                    showPage(position)
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                // A pending index of -1 means nothing is deferred. The index is reset after use so
                // the next idle state does not repeat the ad swap.
                if (state == ViewPager2.SCROLL_STATE_IDLE && pendingPageIndex >= 0) {
                    pushActionEvent("view", "swipe_pager_boarding")
                    showPage(pendingPageIndex)
                    pendingPageIndex = -1
                }
            }
        })
        binding.viewPager.offscreenPageLimit = 2
    }

    /**
     * `currentPageKey` is the key whose layout is currently attached to `contentFrame`, or null
     * when none is attached.
     */
    private var currentPageKey: String? = null
    private var pendingPageIndex = -1
    /**
     * Maps each `cacheAdsKey` to its inflated container. It is filled once in `setupPages` and
     * never cleared.
     */
    private val pageLayouts = HashMap<String, FrameLayout>()

    private fun showNativeAd(cacheKey: String) {
        val adConfig = if (ConsentKeys.useDefaultAdStyle()) {
            StartPageUtils.buildStartPageNativeAdConfig(this@OnBoardingActivity).build()
        } else {
            StartPageUtils.buildStartPageNativeAdConfig(this@OnBoardingActivity)
                .setAccentColor(Color.parseColor("#007AFF"))
                .setCornerRadius(100)
                .setLayoutType(NativeAdType.MEDIUM_CLASSIC_AUTO_LAYOUT)
                .build()
        }
        // If no layout was pre-inflated for the key, the frame is hidden rather than left empty.
        val layout = pageLayouts[cacheKey]
        if (layout != null) {
            binding.contentFrame.visibility = View.VISIBLE
            binding.contentFrame.addView(layout)
            val adManager = AdManagerProvider.getInstance()
            adManager.getCachedNativeManager(cacheKey).showAd(layout, adConfig)
        } else {
            binding.contentFrame.visibility = View.GONE
        }
    }


    /**
     * Registered as a field initializer, so it exists before the activity starts, as the Activity
     * Result API requires. Any result, including a cancel, continues to the interstitial and home.
     */
    private val paymentLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        showInterAdThenFinish()
    }

    private fun showCustomPage() {
        val showSubscriptionActivity = AppConfig.getInstance().getBoolean("start_page_show_subscription_activity")
        val showInterAfterSubscriptionActivity = AppConfig.getInstance().getBoolean("start_page_show_inter_after_subscription_activity")
        val disableStartPageInterAfter = AppConfig.getInstance().getBoolean("disable_start_page_inter_after")
        val removeAds = RemoteClient.getSubscInfo().subscType.removeAds
        android.util.Log.d(
            "OnBoardingActivity",
            "showCustomPage: " + showSubscriptionActivity + " " + showInterAfterSubscriptionActivity + " " + disableStartPageInterAfter + " " + removeAds
        )
        // These paths skip the interstitial. The activity finishes once the next screen is
        // launched, unless it waits for the payment result.
        if (disableStartPageInterAfter || removeAds || (showSubscriptionActivity && !showInterAfterSubscriptionActivity)) {
            val needAllFiles = StartPageUtils.needsAllFilesAccess()
            val needUsage = shouldRequestUsagePermission() && !StartPageUtils.hasUsageStatsPermission(this)
            if (!needAllFiles && !needUsage) {
                launchNextScreen()
                if (!paymentPending) finish()
                return
            }
            finish()
            if (needAllFiles) {
                openHomeWithAds()
            } else {
                openHomeWithoutAds()
            }
            return
        }

        // From here on, the interstitial path is taken: a rotating icon is shown while `AdsLoader`
        // works, and the animator is kept so `onDestroy` can cancel it.
        binding.rightFrame.visibility = View.VISIBLE
        val animator =
            AnimatorInflater.loadAnimator(this, ViewLibR.animator.rotate) as ObjectAnimator
        animator.addUpdateListener { animation -> updateRotation(animation) }
        animator.start()
        rotationAnimator = animator

        val adsLoader = AdsLoader(
            listOf(AdManagerProvider.getInstance().getStartInterManager()),
            max(
                AppConfig.getInstance().getLongOrDefault("max_time_load_inter_start_page", 6000L).toDouble(),
                6000.0
            ).toLong()
        )
        adsLoader.start(this::onInterAdTimeout)
    }

    private fun updateRotation(animation: ValueAnimator) {
        val progress = animation.animatedValue as Float
        binding.iconImage.rotation = progress
    }

    private fun onInterAdTimeout() {
        // The callback can arrive after the user has left, so it does nothing once the activity is
        // finishing or destroyed.
        if (isFinishing || isDestroyed) return
        val needAllFiles = StartPageUtils.needsAllFilesAccess()
        val needUsage = shouldRequestUsagePermission() && !StartPageUtils.hasUsageStatsPermission(this)
        if (!needAllFiles && !needUsage) {
            launchNextScreen()
            if (!paymentPending) finish()
            return
        }
        finish()
        if (needAllFiles) {
            openHomeWithAds()
        } else {
            openHomeWithoutAds()
        }
    }

    private fun launchNextScreen() {
        // The wallpaper step returns before the start page is marked as shown. Only the
        // subscription and home paths set that flag here.
        if (shouldShowWallpaperStep()) {
            openWallpaperPicker()
        } else {
            StartPageActivity.setShownStartPage(this, true)
            if (shouldShowSubscription()) {
                val remote = RemoteClient
                if (!remote.isPremium()) {
                    val intent = Intent(
                        this@OnBoardingActivity,
                        GeneralPaymentActivity::class.java
                    )
                    intent.putExtra("extra_subsc_entry", "start_page")
                    intent.putExtra("placement", "onboarding_general_payment")
                    // Users who are not ads-free also get the extra that asks the payment screen
                    // to offer continuing with ads.
                    if (!remote.isAdsFree()) {
                        intent.putExtra("show_continue_with_ads_text", true)
                    }
                    paymentPending = true
                    // The method returns here without opening home. The `paymentLauncher` result
                    // later runs `showInterAdThenFinish`.
                    paymentLauncher.launch(intent)
                    return
                }
            }
            AdsFailPoint.INSTANCE.recordFailInter()
            openHome()
        }
    }

    private fun showInterAdThenFinish() {
        if (!AppConfig.getInstance().getBoolean("disable_inter_ads_after_show_smart_suggestion")) {
            // The screen name is set on the shared interstitial manager before `show`. Its
            // completion callback opens home and finishes this activity.
            AdManagerProvider.getInstance().getStartInterManager().setScreen(getScreen())
            AdManagerProvider.getInstance().getStartInterManager().show(
                this
            ) { this.finishAfterAd() }
        } else {
            // When interstitials are disabled by this flag, a failed interstitial is recorded
            // before going home, the same as in `launchNextScreen`.
            AdsFailPoint.INSTANCE.recordFailInter()
            openHome()
            finish()
        }
    }

    private fun finishAfterAd() {
        openHome()
        finish()
    }

    override fun applyInsets(view: View) {
        // Hides the navigation bar, and a swipe brings it back only transiently. The header is
        // padded by the listener below.
        val controller = WindowCompat.getInsetsController(window, window.decorView)
        controller.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE)
        controller.hide(WindowInsetsCompat.Type.navigationBars())
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, insets ->
            applyWindowInsets(
                view,
                insets
            )
        }
    }

    override fun getContext(): Context {
        return this
    }

    private fun applyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // Padding uses the combined system-bar and display-cutout insets. Returning CONSUMED stops
        // these insets from reaching child views.
        val systemBars = insets.getInsets(
            WindowInsetsCompat.Type.systemBars()
                    or WindowInsetsCompat.Type.displayCutout()
        )
        binding.headerLayout.setPadding(
            systemBars.left, systemBars.top,
            systemBars.right, systemBars.bottom
        )
        return WindowInsetsCompat.CONSUMED
    }

    private fun getContinueButtonThreshold(): Int {
        // The long config value is truncated to Int, and it defaults to 0 when the key is absent.
        return AppConfig.getInstance()
            .getLongOrDefault("key_show_button_continue", 0L)
            .toInt()
    }

    private fun shouldRequestUsagePermission(): Boolean {
        return !AppConfig.getInstance().getBoolean("disable_start_app_usage_permission")
    }

    private fun shouldShowWallpaperStep(): Boolean {
        return !AppConfig.getInstance().getBoolean("disable_start_wallpaper")
    }

    private fun shouldShowSubscription(): Boolean {
        return AppConfig.getInstance().getBoolean("start_page_show_subscription_activity")
    }

    protected abstract fun openWallpaperPicker()

    abstract fun openHome()

    protected abstract fun openHomeWithAds()

    protected abstract fun openHomeWithoutAds()

    override fun getScreen(): String {
        return "on_boarding"
    }

    private fun loadBannerAd(isShown: Boolean) {
        val adManager = AdManagerProvider.getInstance()
        val startPageAdManager = StartPageUtils.getStartPageAdManager(adManager)
        // Clears any deferred page index, so a settle that arrives after this ad call does not
        // repeat it.
        pendingPageIndex = -1
        val locAdConfig = if (ConsentKeys.useDefaultAdStyle()) {
            StartPageUtils.buildStartPageNativeAdConfig(this@OnBoardingActivity).build()
        } else {
            StartPageUtils.buildStartPageNativeAdConfig(this@OnBoardingActivity)
                .setAccentColor(Color.parseColor("#007AFF"))
                .setCornerRadius(100)
                .setLayoutType(if (ConsentKeys.useStartPageMediumLayout()) NativeAdType.START_PAGE_MEDIUM_AUTO_LAYOUT else NativeAdType.MEDIUM_CLASSIC_AUTO_LAYOUT)
                .build()
        }
        if (isShown) {
            // The `true` argument is passed only when an ad was already shown in this frame during
            // the session.
            startPageAdManager.reloadNativeAd(
                binding.contentFrame,
                locAdConfig, true
            )
        } else {
            startPageAdManager.showNativeAd(
                binding.contentFrame,
                locAdConfig
            )
        }
    }

    private fun startLoadingItems() {
        // The pager is built on the lifecycle scope, so the work is cancelled with the activity
        // and `setupPages` runs on the main thread.
        lifecycleScope.launch {
            val items = loadOnboardingItems()
            setupPages(items)
        }
    }

    private suspend fun loadOnboardingItems(): List<OnBoardingItem> {
        try {
            val cached = OnBoardRepository.cachedList
            // A non-empty cached list skips the remote fetch. Otherwise, the list is fetched using
            // the attribution params and the campaign value.
            val remoteItems = if (!cached.isNullOrEmpty()) {
                if (AppSettings.getInstance().isDebugMode()) {
                    android.util.Log.d("OnBoardingActivity", "loadOnboardingItems: Using cached data")
                }
                cached
            } else {
                if (AppSettings.getInstance().isDebugMode()) {
                    android.util.Log.d("OnBoardingActivity", "loadOnboardingItems: Parsing from remote params")
                }
                OnBoardRepository.fetchOnBoardInfo(AppsFlyerHelper.getParams(), ConsentKeys.getCampaign())
            }

            // Non-empty remote items are merged with the local items for the current locale's
            // language. An empty result or any exception falls through to the local items.
            if (remoteItems.isNotEmpty()) {
                logEvent("init_onboarding_items", bundleOf("source" to "campaign"))
                return OnBoardRepository.buildInfoList(
                    remoteItems,
                    getOnboardingItems()?.toList(),
                    ThemeApplier.getLocale(this@OnBoardingActivity).language
                )
            }
        } catch (e: Exception) {
            android.util.Log.e("OnBoardingActivity", "Failed to load remote onboarding data", e)
        }

        logEvent("init_onboarding_items", bundleOf("source" to "local"))
        if (AppSettings.getInstance().isDebugMode()) {
            android.util.Log.d("OnBoardingActivity", "Using local default onboarding items")
        }
        // A null local list becomes an empty pager instead of a crash.
        return getOnboardingItems()?.toList().orEmpty()
    }

    protected abstract fun getOnboardingItems(): List<OnBoardingItem>?

    private fun logEvent(event: String, bundle: Bundle?) {
        try {
            // In debug mode, events go to logcat instead of Firebase Analytics, so test sessions
            // stay out of analytics.
            if (AppSettings.getInstance().isDebugMode()) {
                android.util.Log.d("OnBoardingActivity", "logEvent: $event $bundle")
            } else {
                FirebaseAnalytics.getInstance(applicationContext).logEvent(event, bundle)
            }
        } catch (e: Throwable) {
            // Logging failures are ignored
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Orientation and theme are applied before the binding is inflated and set as content.
        StartPageUtils.applyTabletOrientation(this)
        ThemeApplier.applyTo(this)
        // The binding must be assigned before `startLoadingItems`, because the coroutine's
        // `setupPages` uses it.
        binding = StartPageTabsBinding.inflate(layoutInflater)
        pushImpEvent()
        setContentView(binding.root)
        startLoadingItems()
        // When both flags are on, the cached native ad for "start-page-second" is preloaded with
        // an empty completion callback.
        if (ConsentKeys.isCacheAdsEnabled() && ConsentKeys.isSecondStartPageEnabled()) {
            AdManagerProvider.getInstance()
                .getCachedNativeManager("start-page-second")
                .load { }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the animator stops its update listener from touching the destroyed views.
        if (rotationAnimator != null) {
            rotationAnimator!!.cancel()
            rotationAnimator = null
        }
        try {
            // Clearing the native queue for `contentFrame` is wrapped in try/catch, so an
            // ad-library error during teardown is only logged.
            val adManager = AdManagerProvider.getInstance()
            val startPageAdManager = StartPageUtils.getStartPageAdManager(adManager)
            startPageAdManager.clearNativeQueue(binding.contentFrame)
        } catch (e: Exception) {
            android.util.Log.e("OnBoardingActivity", "onDestroy clear queue native: ", e)
        }
    }

    companion object

}
