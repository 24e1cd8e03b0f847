/*
 * Runs one onboarding step that asks for all-files storage access and then routes the user onward.
 * Allow sets requestingPermission and hands off to the system, and onResume later checks
 * Environment.isExternalStorageManager to decide whether to continue. Continuing goes through
 * continueOrFinish and then goToNextScreen, which picks the wallpaper screen, a subscription
 * screen launched for a result, or the subclass's next screen. When the subscription screen
 * returns, an interstitial may be shown before continueAfterAd routes again. Remote config flags
 * gate the usage-permission check, the wallpaper screen, the subscription screen and the
 * interstitial.
 */
package com.norravo.common.startpage.startpage.permission

import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.os.Environment
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import com.norravo.common.ads.adapter.billing.ui.activity.SubscActivity
import com.norravo.common.startpage.startpage.BaseStartPagesActivity
import com.norravo.common.viewlib.activity.BaseLanguageApplyActivity
import com.quaravex.eventlog.lib.common.EventScreen
import core.AppCore
import com.norravo.common.startpage.databinding.ActivityManageAllFilePermissionBinding
import helper.AdDisplayHelper
import manager.AdManager
import manager.RemoteConfig
import utils.ViewUtils

abstract class BaseManageAllFilePermission : BaseLanguageApplyActivity(), EventScreen {
    private lateinit var binding: ActivityManageAllFilePermissionBinding
    /**
     * True only between tapping Allow and the next onResume; it is saved in onSaveInstanceState
     * and restored in onCreate, so a recreated activity still checks the grant on return.
     */
    private var requestingPermission = false
    /**
     * Registered in a property initializer so registration happens before the activity starts, as
     * the result API requires. Its only launch is the subscription screen in goToNextScreen, so
     * every result, whatever its code, leads to handlePermissionResult.
     */
    private val permissionLauncher =
        (this.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onPermissionResult(it)
        })

    private fun handlePermissionResult() {
        // When the flag is false, the interstitial is tagged with this screen's name and routing
        // waits for the ad's callback; when it is true, routing happens at once.
        if (!RemoteConfig.getInstance().getBoolean("disable_inter_ads_after_show_manage_all_file")) {
            AdManager.getInstance().getInterAdManager().setScreenName(getScreen())
            AdManager.getInstance().getInterAdManager().showAd(this) {
                continueAfterAd()
            }
        } else {
            continueAfterAd()
        }
    }

    private fun continueAfterAd() {
        // The start-page flag was already set in goToNextScreen before the subscription screen was
        // launched, so only the finish hook and navigation remain here.
        if (shouldShowWallpaper()) {
            navigateToWallpaperScreen()
        } else {
            AdDisplayHelper.instance.onStartPageFinished()
            navigateToNextScreen()
        }
    }

    /**
     * True only when the check is enabled in config and usage-stats access is not yet granted; if
     * either condition fails, the flow continues.
     */
    private fun needsUsagePermission(): Boolean {
        return !RemoteConfig.getInstance().getBoolean("disable_start_app_usage_permission") && !ViewUtils.hasUsageStatsPermission(
            this
        )
    }

    private fun shouldShowWallpaper(): Boolean {
        return !RemoteConfig.getInstance().getBoolean("disable_start_wallpaper")
    }

    private fun shouldShowSubscription(): Boolean {
        return RemoteConfig.getInstance().getBoolean("start_page_show_subscription_activity")
    }

    private fun goToNextScreen() {

        //Check if should show wallpaper screen
        if (shouldShowWallpaper()) {
            navigateToWallpaperScreen()
        } else {
            // Mark start pages as completed
            BaseStartPagesActivity.setHasShownStartPage(this, true)
            // Check if we should show subscription screen
            if (shouldShowSubscription() && !AppCore.instance.isPremium()) {
                val intent = Intent(this, SubscActivity::class.java).apply {
                    putExtra(
                        "extra_subsc_entry",
                        "start_page"
                    )
                    if (!AppCore.instance.isAdFree()) {
                        putExtra("show_continue_with_ads_text", true)
                    }
                }
                permissionLauncher.launch(intent)
            } else {
                AdDisplayHelper.instance.onStartPageFinished()
                navigateToNextScreen()
            }
        }
    }

    abstract fun navigateToNextScreen()

    abstract fun navigateToWallpaperScreen()

    abstract fun navigateToMainScreen()

    /**
     * When usage access is still needed, this screen is finished and the subclass's main screen
     * opens instead of the remaining start pages.
     */
    private fun continueOrFinish() {
        if (!needsUsagePermission()) {
            goToNextScreen()
        } else {
            finish()
            navigateToMainScreen()
        }
    }

    override fun getScreen(): String {
        return "start_manage_all_file_permission"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ViewUtils.setupWindow(this)

        // Initialize binding
        binding = ActivityManageAllFilePermissionBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Log impression event
        pushImpEvent()

        // Setup logic
        underlinePolicyText()
        setupClickListeners()

        // Restore instance state if needed
        savedInstanceState?.let {
            requestingPermission = it.getBoolean("isRequestingPermission")
        }
    }

    private fun setupClickListeners() {
        binding.btnPolicy.setOnClickListener { onPolicyClicked(it) }
        binding.btnNotNow.setOnClickListener { onNotNowClicked(it) }
        binding.btnAllow.setOnClickListener { onAllowClicked(it) }
    }

    private fun onPolicyClicked(view: View) {
        pushActionEvent("select", "btn_policy")
        pushCustomActionEvent("btn_policy")
        ViewUtils.openPrivacyPolicy(this)
    }

    private fun onNotNowClicked(view: View) {
        pushActionEvent("select", "btn_not_now")
        pushCustomActionEvent("btn_not_now")

        // Ignore permission - user chose not now
        continueOrFinish()
    }

    private fun onAllowClicked(view: View) {
        pushActionEvent("select", "btn_allow")
        pushCustomActionEvent("btn_allow")
        requestingPermission = true
        // No result is awaited here; the outcome is read in onResume when the user comes back from
        // the system screen.
        ViewUtils.requestManageAllFilesPermission(this)
    }

    private fun underlinePolicyText() {
        binding.btnPolicy.paintFlags =
            binding.btnPolicy.paintFlags or Paint.UNDERLINE_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
    }

    private fun onPermissionResult(result: ActivityResult) {
        handlePermissionResult()
    }

    override fun onResume() {
        super.onResume()

        // onResume also runs on ordinary resumes, so the flag limits the check to returns from the
        // Allow request. If access was granted, routing starts before the event is logged. If it
        // was denied, the user stays on this screen. The flag is cleared in both cases, so a later
        // resume does not repeat the check or the logging.
        if (requestingPermission) {
            val accessAllFiles = Environment.isExternalStorageManager()
            if (accessAllFiles) {
                // Permission granted, continue
                continueOrFinish()
                pushCustomActionEvent("permission_allowed")
            } else {
                // Permission denied
                pushCustomActionEvent("permission_fail")
            }

            // Reset flag
            requestingPermission = false
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("isRequestingPermission", requestingPermission)
    }

    override fun getContext(): Context = this

    companion object
}
