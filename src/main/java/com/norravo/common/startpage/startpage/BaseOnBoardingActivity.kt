/*
 * An abstract onboarding screen that pages through subclass-supplied pages in a ViewPager2. It
 * shows either one native ad layout per page ad key or a shared banner, depending on
 * StartPageFlags. Tapping continue on the last page starts a chain of steps. First comes an
 * optional interstitial behind a spinning loader. Then come default-setup or usage-access
 * destinations, wallpaper setup and an optional subscription screen, with onOnboardingComplete
 * called once the chain finishes. RemoteConfig booleans choose each branch, and binding must be
 * set in onCreate before any other step runs.
 */
package com.norravo.common.startpage.startpage

import adhelper.AdDisplayHelper
import adloader.TimedInterstitialLoader
import ads.AdManager
import ads.RemoteConfig
import android.animation.AnimatorInflater
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.viewpager2.widget.ViewPager2
import billing.BillingManager
import com.norravo.common.ads.adapter.billing.ui.activity.SubscActivity
import com.norravo.common.startpage.R
import com.norravo.common.viewlib.activity.BaseLanguageApplyActivity
import com.quaravex.eventlog.lib.common.EventScreen
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import databinding.OnBoardingBinding
import flags.StartPageFlags
import com.norravo.common.ads.adapter.nativead.NativeType as NativeAdType
import onboarding.OnboardingPage
import onboarding.OnboardingPagesAdapter
import onboarding.ViewUtils

abstract class BaseOnBoardingActivity : BaseLanguageApplyActivity(), EventScreen {

    /**
     * Assigned in onCreate; every other method assumes it is already set.
     */
    private lateinit var binding: OnBoardingBinding
    /**
     * Kept so onDestroy can cancel the loading spinner.
     */
    private var rotateAnimator: ObjectAnimator? = null
    /**
     * Index of a page selected while the pager was still scrolling, handled once the scroll
     * settles; -1 means none is waiting.
     */
    private var pendingPosition: Int = -1
    /**
     * One inflated container per distinct page ad key, filled in setupPager only when per-page
     * natives are enabled.
     */
    private val pageLayouts = HashMap<String, FrameLayout>()
    /**
     * Ad key whose layout is currently attached to adContainer, or null when none is attached.
     */
    private var currentPageKey: String? = null

    protected abstract fun openWallpaperSetup()
    protected abstract fun openPrimaryDestination()
    protected abstract fun openSecondaryDestination()
    protected abstract fun getOnboardingPages(): List<OnboardingPage>?

    private var isTabSelected = false

    /**
     * Registered as a field initializer so it exists before the activity starts. Whatever result
     * the subscription screen returns, the flow continues to the interstitial step.
     */
    private val subscriptionLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { showInterstitialAd() }

    private fun adView() {
        loadAdBanner(isTabSelected)
        isTabSelected = true
    }

    /**
     * Latch so that a repeated tap on the last page runs showCustomPage only once.
     */
    private var isFinalPageReached = false

    private fun configureTab(tab: TabLayout.Tab, position: Int) {
    }

    private fun goToNextPage() {
        if (isFinalPageReached) return
        // Taps during a scroll are ignored, so a quick double tap cannot skip a page.
        if (binding.viewPager.scrollState != ViewPager2.SCROLL_STATE_IDLE) return
        val nextIndex = binding.viewPager.currentItem + 1
        val count = binding.viewPager.adapter?.itemCount ?: 0

        // With three pages, a tap on index 1 gives nextIndex 2 < 3 and moves on. A tap on index 2
        // gives 3, which is not below the count, so the finish branch runs. With no adapter the
        // count is 0, so any tap finishes.
        if (nextIndex < count) {
            pushActionEvent("click", "next")
            pushCustomActionEvent("next")
            binding.viewPager.setCurrentItem(nextIndex, true)
            return
        }
        isFinalPageReached = true
        pushActionEvent("click", "start")
        pushCustomActionEvent("start")
        showCustomPage()
    }

    private fun onSecondStartPageLoaded() {
    }

    private fun showNativeAd(adId: String) {
        // The default builder is used when the flag is set; otherwise the config is a medium
        // classic layout with a fixed colour and size.
        val adConfig = when {
            StartPageFlags.useDefaultAdConfig() -> {
                ViewUtils.adConfigBuilder(this).build()
            }

            else -> {
                ViewUtils.adConfigBuilder(this)
                    .color(Color.parseColor("#007AFF"))
                    .size(100)
                    .layoutType(NativeAdType.MEDIUM_CLASSIC_AUTO_LAYOUT)
                    .build()
            }
        }

        val layout = pageLayouts[adId]

        // The layout must be added to adContainer before the ad is shown into it. A key with no
        // pre-inflated layout hides the container.
        if (layout != null) {
            binding.adContainer.visibility = View.VISIBLE
            binding.adContainer.addView(layout)
            AdManager.getInstance().getNativeAd(adId).show(layout, adConfig)
        } else {
            binding.adContainer.visibility = View.GONE
        }
    }

    private fun setupPager() {
        // Null pages become an empty pager.
        val pages = getOnboardingPages()?.toMutableList() ?: emptyList()
        val continueButtonVisibility = getContinueButtonVisibility()

        val adapter = OnboardingPagesAdapter(
            pages = pages,
            continueButtonVisibility = continueButtonVisibility,
            onContinueClick = { goToNextPage() }
        )

        if (StartPageFlags.isNativePerPageEnabled()) {
            val count = adapter.itemCount
            // Pre-inflates containers up front. Pages without a key are skipped, and a key shared
            // by several pages reuses one layout.
            for (index in 0 until count) {
                val page = adapter.getPage(index) ?: continue
                val key = page.adKey.orEmpty()
                if (key.isEmpty()) continue
                if (pageLayouts.containsKey(key)) continue
                val layout =
                    layoutInflater.inflate(R.layout.n, null, false)
                        as FrameLayout
                pageLayouts[key] = layout
            }
        }

        binding.viewPager.isUserInputEnabled = !(StartPageFlags.isSwipeDisabled())
        binding.viewPager.adapter = adapter
        val tabLayout = binding.tabLayout
        val viewPager = binding.viewPager
        TabLayoutMediator(tabLayout, viewPager) { tab, pos ->
            configureTab(tab, pos)
        }.attach()
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // In per-page mode, a page without a key detaches the previous layout and hides the
            // container. A new key swaps the layout and shows that key's ad, while the same key
            // leaves it untouched. Otherwise the shared container is visible only on pages whose
            // hasAd is true, and adView loads or reloads the banner there.
            private fun updateForPage(position: Int) {
                if (StartPageFlags.isNativePerPageEnabled()) {
                    val page = adapter.getPage(position) ?: return
                    val id = page.adKey.orEmpty()

                    if (id.isEmpty()) {
                        if (currentPageKey != null) {
                            currentPageKey?.let { pageLayouts[it] }?.let { binding.adContainer.removeView(it) }
                            currentPageKey = null
                        }
                        binding.adContainer.visibility = View.GONE
                        return
                    }

                    if (id != currentPageKey) {
                        currentPageKey?.let { pageLayouts[it] }?.let { binding.adContainer.removeView(it) }
                        currentPageKey = id
                        showNativeAd(id)
                    }
                } else {
                    val page = adapter.getPage(position)
                    val showAd = page?.hasAd() == true
                    binding.adContainer.visibility = if (showAd) View.VISIBLE else View.GONE
                    if (showAd) {
                        adView()
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                // Completes a selection deferred by onPageSelected, then clears the marker.
                if (state == ViewPager2.SCROLL_STATE_IDLE && pendingPosition >= 0) {
                    pushActionEvent("view", "swipe_pager_boarding")
                    updateForPage(pendingPosition)
                    pendingPosition = -1
                }
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)

                // While the pager is still moving, handle the page once it settles
                if (binding.viewPager.scrollState == ViewPager2.SCROLL_STATE_IDLE) {
                    updateForPage(position)
                } else {
                    pendingPosition = position
                }
            }
        })
        // Keeps two pages on each side of the current one alive.
        binding.viewPager.offscreenPageLimit = 2
    }

    private fun showCustomPage() {

        val isDisablePageShowSub =
            RemoteConfig.getInstance().getBoolean("start_page_show_subscription_activity")
        val isDisableShowSubAfterInter =
            RemoteConfig.getInstance()
                .getBoolean("start_page_show_inter_after_subscription_activity")
        val isDisablePageInterAfter =
            RemoteConfig.getInstance().getBoolean("disable_start_page_inter_after")
        val removeAds = BillingManager.getPurchaseInfo().subscType.removeAds
        Log.d(
            "OnBoardingActivity",
            "showCustomPage: $isDisablePageShowSub $isDisableShowSubAfterInter $isDisablePageInterAfter $removeAds"
        )

        // && binds tighter than ||. The interstitial is skipped when
        // disable_start_page_inter_after is on, or ads are removed, or
        // start_page_show_subscription_activity is on while
        // start_page_show_inter_after_subscription_activity is off.
        if (isDisablePageInterAfter || removeAds || isDisablePageShowSub && !isDisableShowSubAfterInter) {
            onInterstitialClosed()
            return
        }
        // The spinner rotates the loading icon by copying each animated value into its rotation.
        binding.loadingView.visibility = View.VISIBLE
        val animator = AnimatorInflater.loadAnimator(
            this,
            com.norravo.common.viewlib.R.animator.a
        ) as ObjectAnimator
        animator.addUpdateListener { updateRotation(it) }
        animator.start()
        rotateAnimator = animator

        val adManager = AdManager.getInstance()
        val interId = adManager.getInterstitial()
        val adSupplier = listOf(interId)
        val remoteDelay = RemoteConfig.getInstance()
            .getLong("max_time_load_inter_start_page", 6000L)
        // The wait is never below 6000 ms. A remote value of 3000 gives 6000, and 9000 stays 9000.
        val safeDelay = Math.max(remoteDelay.toDouble(), 6000.0)
        val loader = TimedInterstitialLoader(adSupplier, safeDelay.toLong())
        // The loader gets the interstitial and the wait, and its callback continues the flow.
        loader.start { onInterstitialClosed() }
    }


    private fun cancelAnimator(animator: ObjectAnimator) {
        animator.cancel()
    }

    private fun updateRotation(anim: ValueAnimator) {
        binding.loadingIcon.rotation = anim.animatedValue as Float
    }

    /**
     * Runs when the timed interstitial load finishes, and directly from showCustomPage when the
     * interstitial is skipped. Default setup takes priority. The secondary destination opens only
     * when default setup isn't needed but usage access is still missing.
     */
    private fun onInterstitialClosed() {

        val needDefaultPrompt = ViewUtils.needsDefaultSetup()
        // Needed only when the remote flag allows the request and usage access is not yet granted.
        val needUsagePermission = shouldRequestUsagePermission() && !ViewUtils.hasUsageAccess(this)

        if (!needDefaultPrompt && !needUsagePermission) {
            proceedAfterOnboarding()
            return
        }

        // Finished before either destination opens, so this screen leaves the back stack.
        finish()

        if (needDefaultPrompt) {
            openPrimaryDestination()
            return
        }

        openSecondaryDestination()
    }


    private fun proceedAfterOnboarding() {
        // Wallpaper setup comes first unless disabled. On that path the start page is not yet
        // recorded as shown.
        if (shouldShowWallpaper()) {
            finish()
            openWallpaperSetup()
            return
        }

        BaseStartPagesActivity.setHasShownStartPage(this, true)
        // The subscription screen opens only when the remote flag is on and the user has no
        // subscription. Its result leads to showInterstitialAd.
        if (shouldShowSubscription() && !BillingManager.isSubscribed()) {
            val launch = Intent(this, SubscActivity::class.java)
            launch.putExtra("extra_subsc_entry", "start_page")
            val isShowAds = BillingManager.isAdsRemoved()
            // Despite its name, isShowAds holds isAdsRemoved, so the continue-with-ads text is
            // requested only when ads are not removed.
            if (!isShowAds) {
                launch.putExtra("show_continue_with_ads_text", true)
            }
            subscriptionLauncher.launch(launch)
            return
        }

        finish()
        AdDisplayHelper.finishStartPage()
        onOnboardingComplete()
    }

    private fun getContinueButtonVisibility(): Int {
        // The remote long is narrowed to Int for the adapter, with 0 when unset.
        return RemoteConfig.getInstance().getLong("key_show_button_continue", 0L).toInt()
    }

    private fun shouldRequestUsagePermission(): Boolean {
        val remote = RemoteConfig.getInstance()
        return !remote.getBoolean("disable_start_app_usage_permission")
    }

    private fun shouldShowWallpaper(): Boolean {
        val remote = RemoteConfig.getInstance()
        return !remote.getBoolean("disable_start_wallpaper")
    }

    private fun shouldShowSubscription(): Boolean {
        val remote = RemoteConfig.getInstance()
        return remote.getBoolean("start_page_show_subscription_activity")
    }

    private fun showInterstitialAd() {
        val disableInter =
            RemoteConfig.getInstance()
                .getBoolean("disable_inter_ads_after_show_smart_suggestion")
        // When disabled, the screen finishes exactly as on the no-subscription path.
        if (disableInter) {
            finish()
            AdDisplayHelper.finishStartPage()
            onOnboardingComplete()
            return
        }
        // The interstitial is tagged with this screen's id before it is shown. Once the ad is
        // done, completeAfterAd finishes without calling AdDisplayHelper.finishStartPage.
        AdManager.getInstance().getInterstitial().setScreen(getScreen())
        AdManager.getInstance().getInterstitial().show(this) { completeAfterAd() }
    }

    private fun completeAfterAd() {
        finish()
        onOnboardingComplete()
    }

    abstract fun onOnboardingComplete()

    override fun getContext(): Context = this

    override fun getScreen(): String = SCREEN_ID

    private fun loadAdBanner(hasShownBefore: Boolean) {
        val adManager = AdManager.getInstance()
        val adsController = ViewUtils.nativeAdsController(adManager)
        // Clears any deferred page index whenever the banner loads.
        pendingPosition = -1

        val adConfig = when {
            StartPageFlags.useDefaultAdConfig() -> {
                ViewUtils.adConfigBuilder(this).build()
            }

            else -> {
                ViewUtils.adConfigBuilder(this)
                    .color(Color.parseColor("#007AFF"))
                    .size(100)
                    .layoutType(NativeAdType.MEDIUM_CLASSIC_AUTO_LAYOUT)
                    .build()
            }
        }
        // Both branches target the same shared container.
        if (hasShownBefore) {
            adsController.reload(binding.adContainer, adConfig)
        } else
            adsController.load(binding.adContainer, adConfig)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ViewUtils.prepare(this)
        // The locale is applied before the binding is inflated.
        EdgeToEdgeHelper.applyLocale(this)
        binding = OnBoardingBinding.inflate(layoutInflater)
        pushImpEvent()
        setContentView(binding.root)
        // setupPager needs the binding and content view in place.
        setupPager()
        // Preloads the "start-page-second" native only when per-page natives and second-page
        // preload are both enabled.
        if (StartPageFlags.isNativePerPageEnabled() && StartPageFlags.isSecondPagePreloadEnabled()) {
            val adManager = AdManager.getInstance()
            adManager.getNativeAd("start-page-second")
                .load { onSecondStartPageLoaded() }
        }
    }

    override fun applyInsets(view: View) {
        val windowInsetsController =
            WindowCompat.getInsetsController(this.window, this.window.decorView)
        windowInsetsController.e(2)
        windowInsetsController.a(WindowInsetsCompat.Type.f())

        // Pads the content by the selected insets and returns CONSUMED, so child views receive
        // none.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
            val insetsBars =
                insets.getInsets(WindowInsetsCompat.Type.h() or WindowInsetsCompat.Type.b())
            binding.content.setPadding(
                insetsBars.left,
                insetsBars.top,
                insetsBars.right,
                insetsBars.bottom
            )
            WindowInsetsCompat.CONSUMED
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        rotateAnimator?.let { cancelAnimator(it) }
        rotateAnimator = null

        // A failure here is only logged, including a binding that was never assigned.
        try {
            val adsController = AdManager.getInstance()
                .let { adManager ->
                    ViewUtils.nativeAdsController(adManager)
                }
            adsController.clearQueue(binding.adContainer)
        } catch (e: Exception) {
            Log.e("OnBoardingActivity", "onDestroy clear queue native: ", e)
        }
    }


    companion object {
        private const val SCREEN_ID = "on_boarding"
    }
}
