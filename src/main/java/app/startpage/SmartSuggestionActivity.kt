/*
 * Runs an onboarding screen that asks for usage-access permission, shows a native ad in the
 * footer, and then sends the user on to payment, wallpaper or the main screen. Button clicks
 * record events and then open system settings, open the policy page or skip ahead. The
 * usage-access request sets a flag that onResume checks when the user comes back, and that flag
 * survives recreation through the saved state. Each route ends in proceedWithPaymentOrNext or
 * proceedToNextStep, which choose the next screen from remote config flags and premium status,
 * while subclasses decide what openWallpaperScreen and goToMainScreen launch.
 */
package app.startpage

import ads3.AdManagerProvider
import ads3.AppConfig
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import app.ads.AdsFailPoint
import app.constants3.Constants
import app.locale.LocaleAwareActivity
import com.norravo.common.ads.adapter.remote.RemoteClient
import app.startpage.binding.StartPageScrollBinding
import com.norravo.common.ads.adapter.billing.general.GeneralPaymentActivity
import com.quaravex.eventlog.lib.common.EventScreen

abstract class SmartSuggestionActivity : LocaleAwareActivity(), EventScreen {
    /**
     * Set in onCreate before any other method touches a view; onDestroy and the insets listener
     * read it as well, so they assume onCreate has already run.
     */
    private lateinit var binding: StartPageScrollBinding
    /**
     * True only between a tap on the allow button and the next onResume, so an ordinary resume
     * that did not follow a trip to settings skips the permission check.
     */
    private var isRequestingUsagePermission = false

    override fun getContext(): Context = this

    override fun getScreen(): String = "smart_suggestion"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // In tablet, we allow rotation; in phone, we lock to portrait
        StartPageUtils.applyTabletOrientation(this)
        // Inflation must come before the bar, listener and ad setup below, since each of them
        // reads views from the binding.
        binding = StartPageScrollBinding.inflate(layoutInflater)
        setContentView(binding.root)
        pushImpEvent()
        configureSystemBars()
        bindClickListeners()
        setupNativeAdView()
        // Restore the usage permission request flag after recreation
        if (savedInstanceState != null) {
            // Without this, an activity recreated while the user was in the settings screen would
            // come back with the flag false, and the permission result would be ignored.
            isRequestingUsagePermission = savedInstanceState.getBoolean("isRequestingUsagePermission")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Keep the usage permission request flag across recreation
        outState.putBoolean("isRequestingUsagePermission", isRequestingUsagePermission)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Uses the same shared start-page manager that filled footerFrame in setupNativeAdView, so
        // the ad bound to that container is released together with the screen.
        StartPageUtils.getStartPageAdManager(AdManagerProvider.getInstance())
            .destroyAd(binding.footerFrame)
    }

    override fun applyInsets(view: View) {
        // The list gets the raw bar and cutout insets, the header gets them plus 8dp on top and
        // 4dp on each side, and the footer gets only the bottom inset, which keeps the ad clear of
        // the navigation area. Each block assigns layoutParams back so the new margins trigger a
        // layout pass.
        ViewCompat.setOnApplyWindowInsetsListener(view) { _, windowInsets ->
            val bars = windowInsets.getInsets(
                WindowInsetsCompat.Type.systemBars() or
                    WindowInsetsCompat.Type.displayCutout()
            )

            (binding.listLayout.layoutParams as ViewGroup.MarginLayoutParams).apply {
                topMargin = bars.top
                leftMargin = bars.left
                rightMargin = bars.right
                binding.listLayout.layoutParams = this
            }

            (binding.headerFrame.layoutParams as ViewGroup.MarginLayoutParams).apply {
                topMargin = bars.top + StartPageUtils.dpToPx(8, this@SmartSuggestionActivity)
                leftMargin = bars.left + StartPageUtils.dpToPx(4, this@SmartSuggestionActivity)
                rightMargin = bars.right + StartPageUtils.dpToPx(4, this@SmartSuggestionActivity)
                binding.headerFrame.layoutParams = this
            }

            (binding.footerFrame.layoutParams as ViewGroup.MarginLayoutParams).apply {
                bottomMargin = bars.bottom
                binding.footerFrame.layoutParams = this
            }

            // Returning CONSUMED stops the insets from being dispatched on to child views, so no
            // child applies the same offsets a second time.
            WindowInsetsCompat.CONSUMED
        }
    }

    override fun onResume() {
        super.onResume()
        // The check runs on resume because the settings screen gives no result callback; the flag
        // is cleared in both outcomes, so the check happens once per request.
        if (isRequestingUsagePermission) {
            // Permission result
            if (StartPageUtils.hasUsageStatsPermission(this)) {
                pushActionEvent("select", "start_usage_permission_allowed")
                pushCustomActionEvent( "permission_allowed")
                proceedWithPaymentOrNext()
            } else {
                // A refusal only logs an event; the user stays on this screen and can tap allow
                // again or skip.
                pushCustomActionEvent( "permission_fail")
            }
            isRequestingUsagePermission = false
        }
    }

    private fun onAllowUsageClicked(view: View) {
        pushActionEvent("select", "btn_allow_usage")
        pushCustomActionEvent("btn_allow_usage")
        // Set before leaving for settings so that onResume treats the next resume as the return
        // from this request.
        isRequestingUsagePermission = true
        // Go to usage access settings for user to grant usage access permission
        StartPageUtils.openUsageAccessSettings(this)
    }

    private fun onPolicyClicked(view: View) {
        pushActionEvent("select", "btn_policy")
        pushCustomActionEvent("btn_policy")
        StartPageUtils.openPolicyPage(this)
    }

    private fun onNotNowClicked(view: View) {
        pushActionEvent("select", "btn_not_now")
        pushCustomActionEvent("btn_not_now")
        proceedWithPaymentOrNext()
    }

    private fun bindClickListeners() {
        // titleText starts the usage-access request, actionText opens the policy page, and
        // headerFrame skips ahead without the permission.
        binding.titleText.setOnClickListener(::onAllowUsageClicked)
        binding.actionText.setOnClickListener(::onPolicyClicked)
        binding.headerFrame.setOnClickListener(::onNotNowClicked)
    }

    private fun setupNativeAdView() {
        // When config turns the ad off, with true as the fallback, the divider is hidden but keeps
        // its space because it is made INVISIBLE rather than GONE.
        val disableNative = AppConfig.getInstance()
            .getBooleanOrDefault("disable_native_ads_smart_suggestion", true)
        if (disableNative) {
            binding.dividerView.visibility = View.INVISIBLE
            return
        }

        binding.dividerView.visibility = View.VISIBLE
        // Measures the list at full screen width and unbounded height during onCreate, before any
        // layout pass, so measuredHeight holds the list's natural height.
        binding.listLayout.measure(
            View.MeasureSpec.makeMeasureSpec(
                resources.displayMetrics.widthPixels,
                View.MeasureSpec.EXACTLY
            ),
            View.MeasureSpec.makeMeasureSpec(
                0,
                View.MeasureSpec.UNSPECIFIED
            )
        )
        // Pins the list to the top when it is taller than 55% of the screen plus 32dp. For
        // example, with a 2000px screen where 32dp is 88px, a 1300px list gives 900 > 788 and
        // moves to the top, while a 1000px list gives 900 > 1088, which is false, so its gravity
        // stays.
        if (resources.displayMetrics.heightPixels * 0.45 >
            resources.displayMetrics.heightPixels - binding.listLayout.measuredHeight + StartPageUtils.dpToPx(32, this)
        ) {
            binding.listLayout.layoutParams = (binding.listLayout.layoutParams as FrameLayout.LayoutParams).apply {
                gravity = Gravity.TOP
            }
        }

        // preloadAd is called first; the footer then gets a cached ad if the manager holds one, or
        // a fresh load otherwise, and both paths use the same start-page config.
        StartPageUtils.getStartPageAdManager(AdManagerProvider.getInstance())
            .preloadAd()

        if (StartPageUtils.getStartPageAdManager(AdManagerProvider.getInstance()).hasCachedAd()) {
            StartPageUtils.getStartPageAdManager(AdManagerProvider.getInstance())
                .showCachedAd(
                    binding.footerFrame,
                    StartPageUtils.buildStartPageNativeAdConfig(this).build()
                )
        } else {
            StartPageUtils.getStartPageAdManager(AdManagerProvider.getInstance())
                .loadAndShowAd(
                    binding.footerFrame,
                    StartPageUtils.buildStartPageNativeAdConfig(this).build()
                )
        }
    }

    /**
     * The payment result is not inspected: whether the user paid or backed out, the flow continues
     * the same way.
     */
    private fun onPermissionResult(result: ActivityResult) {
        proceedToNextStep()
    }

    private fun proceedToNextStep() {
        // With interstitials enabled, the ad is tagged with this screen's name and continueAfterAd
        // runs from its completion callback. With them disabled, an interstitial failure is
        // recorded before the main screen opens, but not before the wallpaper screen.
        if (!AppConfig.getInstance()
                .getBoolean(Constants.disableInterAdsKey)
        ) {
            AdManagerProvider.getInstance()
                .startInterManager.setScreen(getScreen())
            AdManagerProvider.getInstance()
                .startInterManager.show(this) {
                    continueAfterAd()
                }
        } else if (shouldShowWallpaper()) {
            openWallpaperScreen()
        } else {
            AdsFailPoint.INSTANCE.recordFailInter()
            goToMainScreen()
        }
    }

    private fun continueAfterAd() {
        if (shouldShowWallpaper()) {
            openWallpaperScreen()
        } else {
            goToMainScreen()
        }
    }

    private fun shouldShowPaymentBeforeWallpaper(): Boolean =
        AppConfig.getInstance()
            .getBoolean("show_payment_before_wallpaper_smart_suggest")

    /**
     * Registered as a property initializer so that it exists before the activity is started, as
     * the Activity Result API requires; every result goes to onPermissionResult.
     */
    private val paymentLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onPermissionResult(it)
        }

    private fun shouldShowWallpaper(): Boolean =
        !AppConfig.getInstance().getBoolean("disable_start_wallpaper")

    private fun shouldShowSubscription(): Boolean =
        AppConfig.getInstance().getBoolean("start_page_show_subscription_activity")

    /**
     * Two config flags decide the route. With payment-before-wallpaper on, the start page is
     * marked shown, non-premium users get the payment screen, and premium users go to wallpaper or
     * main. With it off, wallpaper comes first when enabled; otherwise the start page is marked
     * shown and the payment screen appears only when the subscription flag is on and the user is
     * not premium.
     */
    private fun proceedWithPaymentOrNext() {
        if (shouldShowPaymentBeforeWallpaper()) {
            StartPageActivity.setShownStartPage(this, true)
            val remoteClient = RemoteClient
            if (!remoteClient.isPremiumUser()) {
                Intent(this, GeneralPaymentActivity::class.java).apply {
                    putExtra("extra_subsc_entry", "start_page")
                    putExtra("placement", "onboarding_general_payment")
                    // The continue-with-ads text is offered only to users who are neither premium
                    // nor basic.
                    if (!remoteClient.isBasicUser()) {
                        putExtra("show_continue_with_ads_text", true)
                    }
                    paymentLauncher.launch(this)
                }
            } else if (shouldShowWallpaper()) {
                openWallpaperScreen()
            } else {
                AdsFailPoint.INSTANCE.recordFailInter()
                goToMainScreen()
            }
        } else if (shouldShowWallpaper()) {
            openWallpaperScreen()
        } else {
            StartPageActivity.setShownStartPage(this, true)
            if (shouldShowSubscription()) {
                val remoteClient = RemoteClient
                if (!remoteClient.isPremiumUser()) {
                    Intent(this, GeneralPaymentActivity::class.java).apply {
                        putExtra("extra_subsc_entry", "start_page")
                        putExtra("placement", "onboarding_general_payment")
                        if (!remoteClient.isBasicUser()) {
                            putExtra("show_continue_with_ads_text", true)
                        }
                        paymentLauncher.launch(this)
                    }
                    // Returns so that the main screen is not opened beneath the payment screen;
                    // the launcher's result later resumes the flow through proceedToNextStep.
                    return
                }
            }
            AdsFailPoint.INSTANCE.recordFailInter()
            goToMainScreen()
        }
    }

    /**
     * Subclasses supply the actual destinations for both this route and goToMainScreen.
     */
    abstract fun openWallpaperScreen()

    abstract fun goToMainScreen()

    private fun configureSystemBars() {
        WindowCompat.getInsetsController(window, window.decorView).apply {
            setSystemBarsBehavior(2)
            // Only the navigation bar is hidden; the status bar stays, so applyInsets still has
            // top insets to apply to the list and header.
            hide(WindowInsetsCompat.Type.navigationBars())
        }
    }

    companion object
}
