/*
 * A start-page screen that asks for all-files access, then routes the user through later
 * onboarding steps. Tapping allow sets isRequestingPermission and opens system settings; the next
 * onResume checks the grant, logs the outcome and, if granted, moves on. Skipping with "not now"
 * moves on the same way without a check. Moving on goes to the usage-stats step unless it is
 * disabled or already granted, and otherwise to the wallpaper step, a subscription screen or the
 * main screen, depending on remote config flags and the user's status. Returning from the
 * subscription screen shows an interstitial ad before the final navigation, and subclasses supply
 * the three navigation targets.
 */
package app.permission

import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.os.Environment
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import app.ads.AdsFailPoint
import app.locale.LocaleAwareActivity
import com.norravo.common.ads.adapter.remote.RemoteClient
import app.startpage.StartPageActivity
import app.startpage.StartPageUtils
import app.startpage.binding.StartPageItemBinding
import com.norravo.common.ads.adapter.billing.general.GeneralPaymentActivity
import com.quaravex.eventlog.lib.common.EventScreen
import ads3.AdManagerProvider
import ads3.AppConfig

abstract class ManageFilePermissionActivity : LocaleAwareActivity(), EventScreen {

    private lateinit var binding: StartPageItemBinding
    /**
     * True only between tapping allow and the following onResume; saved in the instance state so a
     * recreated activity still evaluates the settings result.
     */
    private var isRequestingPermission = false

    /**
     * Registered as a field so it exists before the activity starts; it only launches the
     * subscription screen, and its result triggers checkPermission regardless of outcome.
     */
    private val pickSettingLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        handleResultPermission(it)
    }

    override fun getContext(): Context = this
    /**
     * Used as the screen tag for events and passed to the interstitial manager.
     */
    override fun getScreen(): String = "start_manage_all_file_permission"

    abstract fun openMainScreen()

    abstract fun openUsageStats()

    abstract fun openWallpaper()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StartPageUtils.applyTabletOrientation(this)
        binding = StartPageItemBinding.inflate(layoutInflater)
        setContentView(binding.root)

        pushImpEvent()
        setupPrivacyPolicy()
        setupListener()

        // Restores the pending-request flag so the check in onResume still runs after the activity
        // is recreated while settings were open.
        savedInstanceState?.let {
            isRequestingPermission = it.getBoolean("isRequestingPermission")
        }
    }

    /**
     * The result code and data are ignored; any return from the subscription screen continues the
     * flow.
     */
    private fun handleResultPermission(activityResult: ActivityResult) {
        checkPermission()
    }


    override fun onResume() {
        super.onResume()
        // Ordinary resumes, such as the first one after onCreate, do nothing; only a return from
        // the settings opened by allow is evaluated.
        if (isRequestingPermission) {
            if (Environment.isExternalStorageManager()) {
                handleNext()
                pushCustomActionEvent("permission_allowed")
            } else {
                pushCustomActionEvent("permission_fail")
            }
            // Cleared so later resumes do not repeat the check or the events.
            isRequestingPermission = false
        }
    }


    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("isRequestingPermission", isRequestingPermission)
    }


    private fun checkPermission() {
        // When this flag is true, the ad is skipped and navigation happens immediately.
        if (!AppConfig.getInstance().getBoolean("disable_inter_ads_after_show_manage_all_file")) {
            // Show ad first, then navigate
            AdManagerProvider.getInstance().startInterManager.setScreen(getScreen())
            // Navigation is done inside the callback passed to show rather than right after this
            // call.
            AdManagerProvider.getInstance().startInterManager.show(this) {
                hasAdShow()
            }
        } else {
            // Navigate immediately without showing ad
            if (isWallpaperEnable()) {
                openWallpaper()
            } else {
                // The skipped-ad path records an interstitial failure only when it goes to the
                // main screen, not to the wallpaper.
                AdsFailPoint.INSTANCE.recordFailInter()
                openMainScreen()
            }
        }
    }

    private fun hasAdShow() {
        if (isWallpaperEnable()) {
            openWallpaper()
        } else {
            openMainScreen()
        }
    }

    /**
     * True means the usage-stats step is skipped, either because config disables it or because the
     * permission is already held.
     */
    private fun isPermissionDisable() =
        AppConfig.getInstance().getBoolean("disable_start_app_usage_permission") ||
                StartPageUtils.hasUsageStatsPermission(this)

    private fun isWallpaperEnable() =
        !AppConfig.getInstance().getBoolean("disable_start_wallpaper")


    private fun isShowSubscription() =
        AppConfig.getInstance().getBoolean("start_page_show_subscription_activity")


    private fun next() {
        if (isWallpaperEnable()) {
            openWallpaper()
        } else {
            // The start page is marked as shown only on this path; the wallpaper path leaves it to
            // that screen.
            StartPageActivity.setShownStartPage(this, true)
            if (isShowSubscription() && !RemoteClient.isPremiumUser()) {
                val intent = Intent(this, GeneralPaymentActivity::class.java).apply {
                    putExtra("extra_subsc_entry", "start_page")
                    putExtra("placement", "onboarding_general_payment")
                    // The continue-with-ads text is added only for users who are not basic users.
                    if (!RemoteClient.isBasicUser()) {
                        putExtra("show_continue_with_ads_text", true)
                    }
                }
                pickSettingLauncher.launch(intent)
            } else {
                AdsFailPoint.INSTANCE.recordFailInter()
                openMainScreen()
            }
        }
    }

    private fun handleNext() {
        // For example, with usage-stats access already granted this goes to next(); with it
        // missing and not disabled, the usage-stats screen opens instead.
        if (isPermissionDisable())
        {
            next()
        } else {
            // Finishing first keeps this screen out of the back stack behind the usage-stats
            // screen.
            finish()
            openUsageStats()
        }
    }

    private fun setupListener() {
        binding.detailText.setOnClickListener {
            pushActionEvent("select", "btn_policy")
            pushCustomActionEvent("btn_policy")
            StartPageUtils.openPolicyPage(this)
        }

        binding.summaryText.setOnClickListener {
            pushActionEvent("select", "btn_not_now")
            pushCustomActionEvent("btn_not_now")
            // Not now advances without checking or logging the permission state.
            handleNext()
        }

        binding.labelText.setOnClickListener {
            pushActionEvent("select", "btn_allow")
            pushCustomActionEvent("btn_allow")
            // Set before opening settings so the next onResume knows to check whether access was
            // granted.
            isRequestingPermission = true
            StartPageUtils.openAllFilesAccessSettings(this)
        }
    }

    private fun setupPrivacyPolicy() {
        // Or-ing keeps the existing paint flags while adding underline and anti-aliasing to the
        // policy link.
        binding.detailText.paintFlags = binding.detailText.paintFlags or Paint.UNDERLINE_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
    }
}
