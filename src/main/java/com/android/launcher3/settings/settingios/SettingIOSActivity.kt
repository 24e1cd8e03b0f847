/*
 * Runs the main launcher settings screen. Every row routes its click through one debounced
 * handler, which opens a sub-screen, a system settings page, a store or web page, a mail app or a
 * dialog, often behind an interstitial. onCreate builds the UI, starts the update and
 * notification-permission checks on a fresh start, and collects the remote user-data flow. Each
 * emission runs UserDataApplier, which calls applyAds, and interLoadManager is only assigned
 * there, so rows that use an interstitial depend on that first emission. onResume refreshes the
 * default-launcher warning and the AI dot, and recreates the screen behind a loading overlay when
 * the selected language has changed.
 */
package com.android.launcher3.settings.settingios

import android.Manifest
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver.OnGlobalLayoutListener
import android.view.WindowManager
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation
import android.widget.RatingBar
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.RequiresApi
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import androidx.core.net.toUri
import androidx.lifecycle.lifecycleScope
import com.android.launcher3.Launcher
import com.android.launcher3.Utilities
import com.norravo.common.launcher.ads.common.AdsUtil
import com.android.launcher3.notification.LauncherNotificationService
import com.android.launcher3.settings.animation.AnimationActivity
import com.android.launcher3.settings.applabel.ChangeAppNameActivity
import com.android.launcher3.settings.elveria.AppLibraryActivity
import com.android.launcher3.settings.changed_app_icon.ChangedAppIconActivity
import com.android.launcher3.settings.common.BaseSettingsActivity
import com.android.launcher3.settings.common.getSupportedLanguages
import com.android.launcher3.settings.general.GeneralActivity
import com.android.launcher3.settings.hiddenapp.HiddenAppActivity
import com.android.launcher3.settings.update.InAppUpdateChecker
import com.android.launcher3.settings.wallpaper.WallpaperSettingsActivity
import com.android.launcher3.settings.weather.WeatherActivity
import com.android.launcher3.tracking.TrackingLabels
import com.norravo.common.ads.adapter.billing.BillingManager
import com.norravo.common.ads.adapter.config.AdManagerProvider
import com.norravo.common.ads.adapter.config.AppConfig
import com.norravo.common.ads.adapter.cross.ProButtonManager
import com.norravo.common.ads.adapter.inter.InterLoadManager
import com.norravo.common.ads.adapter.nativead.NativeConfig
import com.norravo.common.ads.adapter.nativead.NativeType
import com.norravo.common.ads.adapter.remote.RemoteClient
import com.norravo.common.startpage.language.LanguageActivity
import com.norravo.common.startpage.language.LanguageItem
import com.norravo.common.viewlib.dialog.ConfirmVerticalDialogFragment
import com.norravo.common.viewlib.dialog.DialogOptionItem
import com.norravo.common.viewlib.safeShow
import com.norravo.ralvetra.icon_studio.activity.IconPackActivity
import com.norravo.ralvetra.theme_pack.RalveTraActivity
import com.elsanor.common.ai_lib.AIPageNewActivity
import com.elsanor.common.ai_lib.extentions.copyToClipboard
import com.elsanor.dortanix.pro.databinding.ActivitySettingIosBinding
import com.alretra.dortanix.R
import com.calranix.banner.util.ItemCallback
import com.quaravex.eventlog.lib.common.EventConfig
import com.quaravex.eventlog.lib.common.EventScreen
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Implements View.OnClickListener so that every row shares onClick, and EventScreen so that
 * getScreen and getContext identify this screen to the event log.
 */
class SettingIOSActivity : BaseSettingsActivity(), View.OnClickListener, EventScreen {
    companion object {
        private const val TAG = "SettingIOSActivity"
        /**
         * Preference key written by the dialog's don't-ask-again option and read by
         * checkAndRequestNotificationPermission, which then skips every later prompt.
         */
        private const val PREF_DONT_ASK_AGAIN = "dont_ask_notification_again"
        /**
         * Appended to the version label only on free staging builds.
         */
        private const val DEBUG_VERSION = 3
    }
    /**
     * Assigned in onCreate before initAction; UserDataApplier also reaches into it, so it must be
     * inflated before the user-data flow is collected.
     */
    internal lateinit var binding: ActivitySettingIosBinding

    /**
     * Assigned in applyProButton during onCreate; onDestroy and UserDataApplier both use it, so it
     * must be set before either of them runs.
     */
    internal lateinit var proButtonManager: ProButtonManager

    /**
     * Null until applyAds runs, then holds the result of isNoAds; UserDataApplier clears the ad
     * frames only when this is false, so the first emission never clears them.
     */
    internal var isPro: Boolean? = null

    /**
     * Null until applyProButton runs, then true when the manager already had content before
     * initButton was called.
     */
    internal var showProButton: Boolean? = null
    /**
     * Time of the last accepted click; it starts at 0, so the first click always passes the
     * one-second debounce.
     */
    private var lastClickedTime = 0L
    /**
     * Non-null only while the loading overlay is attached to the window manager.
     */
    private var overlayView: View? = null
    /**
     * Cache for the device id, filled by the first non-null result of getDeviceLocalId.
     */
    private var deviceId: String? = null
    /**
     * Language captured at creation; onResume compares it with the current selection to decide
     * whether to recreate the screen.
     */
    private var currentLanguage: LanguageItem? = null
    private lateinit var inAppUpdateChecker: InAppUpdateChecker
    /**
     * Only one rate dialog is kept: showRateDialog dismisses the previous one and onDestroy
     * dismisses the last one.
     */
    private var rateDialog: Dialog? = null
    private lateinit var interLoadManager: InterLoadManager
    /**
     * Taken from the SHOULD_HIGHLIGHT_DEFAULT_LAUNCHER extra; when true, onCreate skips the update
     * and permission checks and pulses the set-default row.
     */
    private var shouldHighlight = false
    /**
     * Kept so that the pro button's layout listener can be removed in onDestroy, or when
     * UserDataApplier hides the button.
     */
    internal var onGlobalFocusChangeListener: OnGlobalLayoutListener? = null
    
    // Register ActivityResultLauncher for notification permission
    val requestPermissionLauncher: ActivityResultLauncher<String> = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        if (!isGranted) {
            // Permission denied - show allow notification dialog
            showAllowNotificationDialog()
        }
    }

    /**
     * Adds a full-screen loading view straight to the window manager so that it covers the screen
     * while the activity recreates; it does nothing if the service is unavailable. The view stays
     * until removeOverlayLoading runs from onResume or onDestroy.
     */
    private fun addOverlayLoading() {
        val windowManager = getSystemService(WINDOW_SERVICE) as? WindowManager ?: return
        val view = LayoutInflater.from(this).inflate(R.layout.loading_language, null, false)

        overlayView = view
        val layoutParams = WindowManager.LayoutParams()
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT
        // Adds the flag on top of the default params so that the overlay window also draws the
        // system bar backgrounds.
        layoutParams.flags = layoutParams.flags or WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
        windowManager.addView(view, layoutParams)
    }


    /**
     * This value serves as screen: it tags the ad frames and is passed to the interstitial manager
     * on each resume.
     */
    override fun getScreen(): String {
        return "settings"
    }

    /**
     * Single dispatcher for every row. A branch sets actionName when it should log an open event,
     * and that event is pushed after the branch runs; any exception thrown inside the branches is
     * caught and only logged.
     */
    override fun onClick(v: View?) {
        try {
            val currentTimer = System.currentTimeMillis()
            // Drops a click that comes within 1000 ms of the last accepted one: with the last
            // click at 5000 ms, a click at 5800 is dropped and one at 6100 passes. If the clock
            // went backwards, the current time is below the last one, so the click passes and
            // resets the window.
            if (currentTimer - lastClickedTime <= 1000 && currentTimer >= lastClickedTime) {
                return
            }
            // Only accepted clicks move the window, so rapid tapping cannot keep extending it.
            lastClickedTime = currentTimer
            var actionName = ""
            when (v?.id) {
                R.id.go_to_launcher -> {
                    actionName = "launcher"
                    // Home intent limited to this package, with task-clearing flags, so this app's
                    // own home activity starts as the root of a fresh task.
                    val startMain = Intent()
                    startMain.addCategory(Intent.CATEGORY_HOME)
                    startMain.action = Intent.ACTION_MAIN
                    startMain.setPackage(packageName)
                    startMain.flags =
                        Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    startActivity(startMain)
                }

                R.id.action_set_default, R.id.set_default_home_screen -> {
                    // The warning banner's button and the settings row both open the same system
                    // screen but log different action names.
                    actionName = if (v?.id == R.id.action_set_default) {
                        "set_default"
                    } else {
                        "select_default"
                    }
                    setDefaultRequest()
                }

                R.id.general_settings -> {
                    actionName = "general"
                    // The navigation is handed to showInter rather than done here.
                    // interLoadManager is only assigned in applyAds, so before the user-data flow
                    // first emits this access throws and the outer catch swallows the click.
                    interLoadManager.showInter(this) {
                        startActivity(Intent(this, GeneralActivity::class.java))
                    }
                }

                R.id.weather_settings -> {
                    actionName = "weather_config"
                    interLoadManager.showInter(this) {
                        startActivity(
                            Intent(
                                this, WeatherActivity::class.java
                            )
                        )
                    }
                }

                R.id.wallpaper_settings -> {
                    actionName = "wallpaper"
                    interLoadManager.showInter(this) {
                        startActivity(
                            Intent(
                                this, WallpaperSettingsActivity::class.java
                            )
                        )
                    }
                }

                R.id.app_animation_settings -> {
                    actionName = "animation"
                    interLoadManager.showInter(this) {
                        startActivity(
                            Intent(
                                this, AnimationActivity::class.java
                            )
                        )
                    }

                }

                R.id.change_app_name_settings -> {
                    actionName = "change_name"
                    interLoadManager.showInter(this) {
                        startActivity(
                            Intent(
                                this, ChangeAppNameActivity::class.java
                            )
                        )
                    }

                }

                R.id.app_library_settings -> {
                    actionName = "apps_lib"
                    interLoadManager.showInter(this) {
                        startActivity(
                            Intent(
                                this, AppLibraryActivity::class.java
                            )
                        )
                    }
                }


                R.id.badge_notifications_settings -> {
                    actionName = "noti_badge"
                    notifyBadgeRequest()
                }

                R.id.rate_app -> {
                    actionName = "rate_dialog"
                    showRateDialog()
                }

                R.id.download_other -> {
                    actionName = "download"
                    othersDownload()
                }

                R.id.privacy_policy -> {
                    actionName = "policy"
                    showPolicy()
                }

                // Hidden apps opens directly, with no interstitial.
                R.id.hidden_apps_settings -> {
                    actionName = "hidden_app"
                    startActivity(
                        Intent(
                            this, HiddenAppActivity::class.java
                        )
                    )

                }

                R.id.discord -> {
                    actionName = "discord"
                    // The link comes from remote config, with a built-in default. If no app
                    // handles it, the exception skips disableOneTime and is logged, but the open
                    // event is still pushed.
                    try {
                        startActivity(
                            Intent(
                                Intent.ACTION_VIEW, Uri.parse(
                                    AppConfig.getInstance().getString(
                                        "discord_link",
                                        "https://chat.example/invite"
                                    )
                                )
                            )
                        )
                        AdManagerProvider.getInstance().getResumeAdsManager().disableOneTime()
                    } catch (e: Exception) {
                        Log.e(TAG, "onClick: ", e)
                    }
                }

                // Same flow as the row above, with its own config key and default link.
                R.id.facebook -> {
                    actionName = "facebook"
                    try {
                        startActivity(
                            Intent(
                                Intent.ACTION_VIEW, Uri.parse(
                                    AppConfig.getInstance().getString(
                                        "facebook_link",
                                        "https://social.example/launcher"
                                    )
                                )
                            )
                        )
                        AdManagerProvider.getInstance().getResumeAdsManager().disableOneTime()
                    } catch (e: Exception) {
                        Log.e(TAG, "onClick: ", e)
                    }
                }


                R.id.language_settings -> {
                    actionName = "language"
                    interLoadManager.showInter(this) {
                        try {
                            // Has its own guard because this runs inside the showInter callback,
                            // which may execute outside this method's try block.
                            startActivity(getLanguageIntent())
                        } catch (e: Exception) {
                            Log.e(TAG, "onClick: ", e)
                        }
                    }

                }


                R.id.mail_us -> {
                    actionName = "mail_us"
                    mailToUs()
                }

                R.id.icon_pack -> {
                    actionName = "icon_pack"
                    // Users with an in-app purchase open the icon pack without an interstitial;
                    // both paths pass the same extra.
                    if (BillingManager.getInstance().hasPurchasedInApp()) {
                        val intentIconPack = Intent(this, IconPackActivity::class.java)
                        intentIconPack.putExtra("extra_from_settings", true)
                        startActivity(intentIconPack)
                    } else {
                        interLoadManager.showInter(this) {
                            val intentIconPack = Intent(this, IconPackActivity::class.java)
                            intentIconPack.putExtra("extra_from_settings", true)
                            startActivity(intentIconPack)
                        }
                    }
                }

                R.id.change_app_icon -> {
                    actionName = "change_icon"
                    interLoadManager.showInter(this) {
                        val intentChangeAppIcon =
                            Intent(this, ChangedAppIconActivity::class.java)
                        intentChangeAppIcon.putExtra("extra_from_settings", true)
                        startActivity(intentChangeAppIcon)
                    }
                }

                R.id.copy_device_id -> {
                    // Logs its own click event and leaves actionName empty, so no open event
                    // follows.
                    pushActionEvent("click", "copy_device_id")
                    // Getting the id may need a suspending fetch, so the copy and the toast run in
                    // a coroutine; a null id copies an empty string.
                    lifecycleScope.launch {
                        val deviceId = getDeviceLocalId()
                        copyToClipboard(this@SettingIOSActivity, deviceId ?: "")
                        Toast.makeText(
                            this@SettingIOSActivity,
                            getString(R.string.device_id_copied_to_clipboard),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }

                R.id.chat_with_ai -> {
                    actionName = "ai_page"
                    // Update notification dot state - user has clicked, so mark as seen
                    val prefs = Utilities.getPrefs(this)
                    // Clears the AI dot before navigating. onResume reads the same key with a
                    // default of true, so the dot shows until the first tap.
                    prefs.edit {
                        putBoolean(
                            "show_ai_setting_dot",
                            false
                        )
                    }

                    // The interstitial is shown only when the remote flag is on or the event
                    // config is in debug mode; otherwise the page opens directly.
                    if (AppConfig.getInstance().getBoolean("show_inter_ai_chat_launcher_setting_item") || EventConfig.getInstance().isDebug()) {
                        interLoadManager.showInter(this) {
                            val intentAIPage = Intent(this, AIPageNewActivity::class.java)
                            intentAIPage.putExtra("extra_from_settings", true)
                            startActivity(intentAIPage)
                        }
                    } else {
                        val intentAIPage = Intent(this, AIPageNewActivity::class.java)
                        intentAIPage.putExtra("extra_from_settings", true)
                        startActivity(intentAIPage)
                    }
                }

                R.id.theme_pack -> {
                    // This branch leaves actionName empty, so it pushes no open event.
                    interLoadManager.showInter(this) {
                        val intentRalveTra = Intent(this, RalveTraActivity::class.java)
                        intentRalveTra.putExtra("extra_from_settings", true)
                        intentRalveTra.putExtra("from_screen", "launcher_setting")
                        startActivity(intentRalveTra)
                    }
                }
            }
            // Rows that leave actionName empty push no open event here.
            if (actionName.isNotEmpty()) {
                pushActionEvent("open", actionName)
            }
        } catch (e: Exception) {
            Log.w(TAG, "onClick: ", e)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun initAction() {
        binding.layoutContentSettings.goToLauncher.setOnClickListener(this)
        binding.layoutContentSettings.setDefaultHomeScreen.setOnClickListener(this)
        binding.layoutContentSettings.generalSettings.setOnClickListener(this)
        binding.layoutContentSettings.weatherSettings.setOnClickListener(this)
        binding.layoutContentSettings.widgetSettings.setOnClickListener(this)
        binding.layoutContentSettings.wallpaperSettings.setOnClickListener(this)
        binding.layoutContentSettings.hiddenAppsSettings.setOnClickListener(this)
        binding.layoutContentSettings.appLibrarySettings.setOnClickListener(this)
        binding.layoutContentSettings.changeAppNameSettings.setOnClickListener(this)
        binding.layoutContentSettings.badgeNotificationsSettings.setOnClickListener(this)
        binding.layoutContentSettings.appAnimationSettings.setOnClickListener(this)
        binding.layoutContentSettings.languageSettings.setOnClickListener(this)
        binding.layoutContentSettings.facebook.setOnClickListener(this)
        binding.layoutContentSettings.rateApp.setOnClickListener(this)
        binding.layoutContentSettings.downloadOther.setOnClickListener(this)
        binding.layoutContentSettings.mailUs.setOnClickListener(this)
        binding.layoutContentSettings.privacyPolicy.setOnClickListener(this)
        binding.layoutContentSettings.discord.setOnClickListener(this)
        binding.layoutContentSettings.ralveTra.setOnClickListener(this)

        lifecycleScope.launch {
            // Shows the first six characters of the id plus an ellipsis, so an id of abcdef123
            // shows as abcdef...; a null id shows only the ellipsis.
            binding.layoutContentSettings.deviceId.text = getDeviceLocalId()?.take(6).orEmpty() + "..."
        }
        binding.layoutContentSettings.copyDeviceId.setOnClickListener(this)

        binding.layoutContentSettings.chatWithAi.setOnClickListener(this)


        binding.layoutContentSettings.setDefaultLauncherWarning.actionSetDefault.setOnClickListener(
            this
        )

        // Version label; the staging suffix is added only on free staging builds.
        binding.layoutContentSettings.appVersion.text = getString(
            R.string.app_version,
            "6.0.5",
            328
        ) + if (AdsUtil.isFreeStaging()) " | release | free | DebugVersion-$DEBUG_VERSION" else ""

        binding.layoutContentSettings.iconPack.setOnClickListener(
            this
        )

        binding.layoutContentSettings.changeAppIcon.setOnClickListener(
            this
        )

        // The switch defaults to on when the preference has never been written.
        binding.layoutContentSettings.switchEnableBottomPage.isChecked =
            Utilities.getPrefs(this)
                .getBoolean(Utilities.KEY_BOTTOM_SHEET_OPTION_PREFERENCE, true)

        // The listener is attached after the initial isChecked is set, so restoring the stored
        // state neither logs a click nor rewrites the preference.
        binding.layoutContentSettings.switchEnableBottomPage.setOnCheckedChangeListener { _, isChecked ->
            val prefs = Utilities.getPrefs(this)
            val edit = prefs.edit()

            pushActionEvent("click", TrackingLabels.enable(isChecked, "enable_bottom_page"))

            edit.putBoolean(
                Utilities.KEY_BOTTOM_SHEET_OPTION_PREFERENCE, isChecked
            )
            edit.apply()
        }
    }

    /**
     * Pulses the set-default row, but only when the activity was opened with the highlight extra.
     */
    private fun highLightDefaultLauncher() {
        if (!shouldHighlight) {
            return
        }

        val animationSet1 = AnimationSet(true)
        // Scale animation
        val scaleAnimation = ScaleAnimation(
            1.0f,
            1.1f,
            1.0f,
            1.1f,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f
        )
        // The scale centres on the view. With REVERSE and repeatCount 3 it runs four 300 ms
        // passes, up, down, up, down, so it ends at normal size after 1200 ms.
        scaleAnimation.duration = 300L
        scaleAnimation.repeatMode = Animation.REVERSE
        scaleAnimation.repeatCount = 3

        // Alpha animation
        val alphaAnimation = AlphaAnimation(1.0f, 0.7f)
        // The alpha uses the same timing as the scale, so both pulses end together at full
        // opacity.
        alphaAnimation.duration = 300L
        alphaAnimation.repeatMode = Animation.REVERSE
        alphaAnimation.repeatCount = 3

        animationSet1.addAnimation(scaleAnimation)
        animationSet1.addAnimation(alphaAnimation)

        // Posted so that the animation starts after the row has been laid out.
        binding.layoutContentSettings.setDefaultHomeScreen.post {
            binding.layoutContentSettings.setDefaultHomeScreen.startAnimation(
                animationSet1
            )
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The language is captured before inflating so that onResume can detect a later change.
        val language = getSelectedLocale(this)
        currentLanguage = LanguageItem(language.first, language.second)
        binding = ActivitySettingIosBinding.inflate(layoutInflater)
        setContentView(binding.root)
        pushImpEvent()
        initAction()

        // Read after initAction but before highLightDefaultLauncher, which is called last and
        // depends on this value.
        shouldHighlight =
            intent.getBooleanExtra("SHOULD_HIGHLIGHT_DEFAULT_LAUNCHER", false)

        inAppUpdateChecker = InAppUpdateChecker(this)
        // The update and permission checks run only on a fresh start, not on recreation, and not
        // when the screen was opened to highlight the default row.
        if (savedInstanceState == null && !shouldHighlight) {
            inAppUpdateChecker.checkNewVersionUpdate()
            // Check notification permission for Android 13+ (API 33+)
            if (Utilities.ATLEAST_TIRAMISU) {
                checkAndRequestNotificationPermission()
            }
        }

        val bannerData = AppConfig.getInstance().getString("banner_data_new")
        // Banner item clicks lead out of the app, so both callbacks call disableOneTime.
        binding.layoutContentSettings.banner.setItemCallback(object : ItemCallback {
            override fun onItemClick(packageName: String?) {
                AdManagerProvider.getInstance().getResumeAdsManager().disableOneTime()
            }

            override fun onItemClickInDialog(packageName: String?) {
                AdManagerProvider.getInstance().getResumeAdsManager().disableOneTime()
            }
        })

        // loadData reports whether there is anything to show; when there is nothing, both the
        // banner container and the other section are hidden.
        if (binding.layoutContentSettings.banner.loadData(bannerData)) {
            binding.layoutContentSettings.other.visibility = View.VISIBLE
            binding.layoutContentSettings.bannerContainer.visibility = View.VISIBLE
        } else {
            binding.layoutContentSettings.other.visibility = View.GONE
            binding.layoutContentSettings.bannerContainer.visibility = View.GONE
        }

        // Must run before the user-data flow is collected, because UserDataApplier uses
        // proButtonManager and showProButton.
        applyProButton()


        // collectLatest runs UserDataApplier on every emission, and each run ends in applyAds,
        // which assigns interLoadManager for the click handlers.
        lifecycleScope.launch {
            RemoteClient.getUserDataFlow().collectLatest(UserDataApplier(this@SettingIOSActivity))
        }

        highLightDefaultLauncher()
    }

    /**
     * Loads the interstitial, native and banner ads. It runs on every user-data emission, so isPro
     * and interLoadManager are refreshed each time.
     */
    internal fun applyAds() {
        interLoadManager = AdManagerProvider.getInstance().getInterLoadManager()
        // Stores the no-ads state that UserDataApplier checks on the next emission.
        isPro = interLoadManager.isNoAds()
        interLoadManager.loadInter(null)
        AdManagerProvider.getInstance().getActivityNativeAdManager()
            .applyNativeAd(
                this,
                this,
                binding.layoutContentSettings.nativeAdFrame.apply {
                    // Each ad frame is tagged with the screen name before its ad is applied.
                    tag = screen
                },
                NativeConfig.Builder().setId(AdsUtil.getHomeSettingsNativeId())
                    .setType(NativeType.MEDIUM).build()
            )

        AdManagerProvider.getInstance().getBannerAdManager().apply {
            applyBanner(this@SettingIOSActivity, binding.bannerAdFrame.apply {
                tag = screen
            })
        }
    }

    /**
     * Creates the pro button through the shared manager and places it over the layout only for
     * non-pro users, while the remote disable flag is off.
     */
    private fun applyProButton() {
        proButtonManager =
            AdManagerProvider.getInstance().getProButtonProvider().provideProButtonManager()
        // Checked before initButton, so this reflects the manager's state exactly as it was
        // provided.
        showProButton = !proButtonManager.isEmpty()
        if (!AdsUtil.isPro() && !AppConfig.getInstance()
                .getBoolean("pro_button_disable")
        ) {
            // A square button of the pro_button_size dimension, anchored to the root's end and to
            // the bottom of the banner frame.
            val size = resources.getDimensionPixelSize(R.dimen.pro_button_size)
            val lp = ConstraintLayout.LayoutParams(size, size)
            lp.endToEnd = binding.root.id
            lp.bottomToBottom = binding.bannerAdFrame.id
            lp.setMargins(
                0,
                0,
                resources.getDimensionPixelSize(com.norravo.ralvetra.R.dimen.medium_margin),
                resources.getDimensionPixelSize(com.yalantis.ucrop.R.dimen.dp8)
            )
            proButtonManager.initButton(binding.root, lp)
            if (!proButtonManager.isEmpty()) {
                // On every layout pass, the content root's current bounds are handed to
                // setMoveRect; the listener is stored so that it can be removed later.
                onGlobalFocusChangeListener = OnGlobalLayoutListener {
                    proButtonManager.setMoveRect(
                        Rect(
                            binding.layoutContentSettings.root.left,
                            binding.layoutContentSettings.root.top,
                            binding.layoutContentSettings.root.right,
                            binding.layoutContentSettings.root.bottom
                        )
                    )
                }
                binding.layoutContentSettings.root.viewTreeObserver.addOnGlobalLayoutListener(
                    onGlobalFocusChangeListener
                )
            }
        }
    }

    /**
     * Dismisses the rate dialog and detaches the overlay before super, then clears the banner ads,
     * the layout listener and the pro button.
     */
    override fun onDestroy() {
        Utilities.safeDismissDialog(rateDialog)
        removeOverlayLoading()
        super.onDestroy()
        AdManagerProvider.getInstance().getBannerAdManager().clearAds(binding.bannerAdFrame)
        binding.bannerAdFrame.removeAllViews()
        onGlobalFocusChangeListener?.apply {
            binding.layoutContentSettings.root.viewTreeObserver.removeOnGlobalLayoutListener(
                this
            )
        }
        proButtonManager.clearButton()
    }

    override fun onResume() {
        super.onResume()
        // Sets the interstitial manager's screen name each time this activity comes to the front.
        AdManagerProvider.getInstance().getInterLoadManager().setScreen(screen)
        // Rechecked on every resume, because the default home app can change while the user is in
        // system settings.
        if (Utilities.isOurAppDefault(this)) {
            binding.layoutContentSettings.setDefaultLauncherWarning.setDefaultWarning.visibility =
                View.GONE
        } else {
            binding.layoutContentSettings.setDefaultLauncherWarning.setDefaultWarning.visibility =
                View.VISIBLE
        }
        val language = getSelectedLocale(this)
        val languageItemNew = LanguageItem(language.first, language.second)
        // A changed language, for example one picked on the language screen, shows the overlay and
        // recreates the activity. The new instance reads the language again in onCreate, and this
        // instance's onDestroy removes the overlay.
        if (currentLanguage != languageItemNew) {
            addOverlayLoading()
            currentLanguage = languageItemNew
            recreate()
        } else {
            // Otherwise any leftover overlay is removed after one second; when none is attached,
            // the call does nothing.
            lifecycleScope.launch {
                delay(1000)
                removeOverlayLoading()
            }
        }

        // Update notification dot visibility on resume
        val prefs = Utilities.getPrefs(this)
        // The default of true keeps the dot visible until the AI row has been tapped once.
        val shouldShowDot = prefs.getBoolean("show_ai_setting_dot", true)
        binding.layoutContentSettings.chatWithAi.setBadgeVisible(shouldShowDot)
    }

    /**
     * removeViewImmediate detaches the view synchronously. The field is cleared even when the
     * window manager is missing, so later calls do nothing.
     */
    private fun removeOverlayLoading() {
        val windowManager = getSystemService(WINDOW_SERVICE) as? WindowManager
        overlayView?.apply {
            if (windowManager != null) {
                windowManager.removeViewImmediate(this)
            }
        }
        overlayView = null
    }

    /**
     * Returns the cached id once one is set. A null result from RemoteClient is not cached, so the
     * next call fetches again.
     */
    private suspend fun getDeviceLocalId(): String? {
        if (deviceId != null) {
            return deviceId
        }
        deviceId = RemoteClient.getDeviceId(this)
        return deviceId
    }

    /**
     * Decides between skipping, showing the custom dialog and launching the system prompt;
     * onCreate calls it only on API 33 and above.
     */
    @RequiresApi(33)
    private fun checkAndRequestNotificationPermission() {
        // Check if user doesn't want to be asked again
        val prefs = Utilities.getPrefs(this)

        // The checks run in this order: the don't-ask-again preference, then an existing grant,
        // then the rationale check.
        if (prefs.getBoolean(PREF_DONT_ASK_AGAIN, false)) {
            return
        }

        // Check if permission is already granted
        if (ContextCompat.checkSelfPermission(
                this, Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            return
        }

        // Check if we should show rationale
        if (ActivityCompat.shouldShowRequestPermissionRationale(
                this, Manifest.permission.POST_NOTIFICATIONS
            )
        ) {
            // Show allow notification dialog
            showAllowNotificationDialog()
        } else {
            // Request permission
            requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
    }


    /**
     * Opens the system home-app settings and passes this launcher's flattened component name as
     * the settings fragment argument. Any failure, such as no activity for the action, is logged
     * and disableOneTime is skipped.
     */
    private fun setDefaultRequest() {
        try {
            Utilities.setSystemActivity(this, true)

            val launcherComponent = ComponentName(this, Launcher::class.java)
            val intent = Intent(
                Settings.ACTION_HOME_SETTINGS
            ).addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK
            ).putExtra(
                ":settings:fragment_args_key", launcherComponent.flattenToString()
            )

            startActivity(intent)
            AdManagerProvider.getInstance().getResumeAdsManager().disableOneTime()
        } catch (e: Exception) {
            Log.w(TAG, "setDefaultRequest: ", e)
        }
    }

    /**
     * Returns without doing anything below Android 8.0.
     */
    private fun notifyBadgeRequest() {
        if (!Utilities.ATLEAST_OREO) return

        try {
            Utilities.setSystemActivity(this, true)
            val cn = ComponentName(this, LauncherNotificationService::class.java)

            // Opens the notification-listener access settings and passes this app's listener
            // service component in the same way as setDefaultRequest.
            val intent = Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS").addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
            ).putExtra(":settings:fragment_args_key", cn.flattenToString())
            startActivity(intent)
            AdManagerProvider.getInstance().getResumeAdsManager().disableOneTime()
        } catch (e: Exception) {
            Log.w(TAG, "notifyBadgeRequest: ", e)
        }
    }

    /**
     * Encodes the subject and body into a mailto URI; ACTION_SENDTO with that data is handled only
     * by apps that accept mailto. If none exists, the exception is logged. The rate dialog also
     * calls this for ratings below five.
     */
    private fun mailToUs() {
        try {
            Utilities.setSystemActivity(this, true)
            val subject = "Feed back for Launcher iOS Ver 6.0.5"
            val body = "Please write your opinion in here: "
            val uriText =
                "mailto:" + "support@launcher.example" + "?subject=" +
                        Uri.encode(subject) + "&body=" + Uri.encode(body)
            val sendIntent = Intent(Intent.ACTION_SENDTO)
            sendIntent.data = Uri.parse(uriText)
            startActivity(sendIntent)
            AdManagerProvider.getInstance().getResumeAdsManager().disableOneTime()
        } catch (e: Exception) {
            Log.w(TAG, "mailToUs: ", e)
        }
    }

    /**
     * Tries the developer page in the store app first. Only ActivityNotFoundException falls back
     * to the web page, and the outer catch silently drops any other failure, including one from
     * the fallback.
     */
    private fun othersDownload() {
        try {
            try {
                val uri: Uri = "market://developer?id=?".toUri()
                val intentMarket = Intent.parseUri(uri.toString(), 0).setPackage(
                    "com.android.vending"
                )
                intentMarket.data =
                    intentMarket.data!!.buildUpon().appendQueryParameter("id", "Example+Studio").build()
                Utilities.setSystemActivity(this, true)
                startActivity(intentMarket)
                AdManagerProvider.getInstance().getResumeAdsManager().disableOneTime()
            } catch (e: ActivityNotFoundException) {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        "https://play.google.com/store/apps/developer?id=Example+Studio".toUri()
                    )
                )
                AdManagerProvider.getInstance().getResumeAdsManager().disableOneTime()
            }
        } catch (e: Exception) {
        }
    }

    /**
     * The link comes from a string resource; a failure is printed and disableOneTime is skipped.
     */
    private fun showPolicy() {
        try {
            Utilities.setSystemActivity(this, true)
            val intent = Intent(
                Intent.ACTION_VIEW, getString(R.string.policy_link).toUri()
            )
            startActivity(intent)
            AdManagerProvider.getInstance().getResumeAdsManager().disableOneTime()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Configures and shows the notification dialog, which offers three options; it is called after
     * a system denial or when a rationale is due.
     */
    private fun showAllowNotificationDialog() {
        // Check if dialog is already showing
        val existingDialog = supportFragmentManager.findFragmentByTag("permission_dialog")

        val dialog: ConfirmVerticalDialogFragment =
            (if (existingDialog is ConfirmVerticalDialogFragment) {
                existingDialog
            } else {
                ConfirmVerticalDialogFragment()
            })

        // Configure dialog
        dialog.backgroundColor = Color.WHITE
        dialog.title = (
            getString(com.norravo.ralvetra.R.string.may_we_send_notifications)
        )
        dialog.content = getString(com.norravo.ralvetra.R.string.content_access_noti)

        // Set up dialog options
        val optionAllowNotification = DialogOptionItem(
            title = getString(com.norravo.ralvetra.R.string.allow_notification),
            color = getColor(com.calranix.banner.R.color.blue_color),
            isBold = true,
            onClick = {
                // Open app settings
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                    // Points at this app's details page in system settings.
                    data = Uri.fromParts("package", this@SettingIOSActivity.packageName, null)
                }
                try {
                    // Started through the dialog fragment rather than the activity; a failure is
                    // only logged.
                    dialog.startActivity(intent)
                } catch (e: Exception) {
                    Log.e(TAG, "requestNotificationPermission: ", e)
                }
            })

        // Later does nothing extra, so the prompt can come back on a later fresh start.
        val optionLater = DialogOptionItem(
            title = getString(R.string.later),
            color = getColor(com.calranix.banner.R.color.blue_color),
            onClick = LaterDismissAction
        )

        // Stores the flag that makes checkAndRequestNotificationPermission return at once from
        // then on.
        val optionDontAskAgain = DialogOptionItem(title = getString(com.norravo.ralvetra.R.string.dont_ask_again),
            color = getColor(com.calranix.banner.R.color.blue_color),
            onClick = {
                // Save preference to not ask again
                val prefs = Utilities.getPrefs(this)
                prefs.edit { putBoolean(PREF_DONT_ASK_AGAIN, true) }
            })

        // The options are shown in this order: allow, later, don't ask again.
        val optionItems = listOf(optionAllowNotification, optionLater, optionDontAskAgain)
        dialog.optionItems = optionItems

        dialog.safeShow(supportFragmentManager, "permission_dialog")
    }

    /**
     * Replaces any previous rate dialog with a new one sized to a share of the screen width, then
     * shows it.
     */
    private fun showRateDialog() {
        Utilities.safeDismissDialog(rateDialog)
        rateDialog = Dialog(this, R.style.Theme_Dialog_Feedback)
        rateDialog!!.setContentView(R.layout.feedback_dialog)
        val displayMetrics = this.resources.displayMetrics
        val dialogWidth = displayMetrics.widthPixels

        val percent = this.resources.getInteger(
            R.integer.dialog_default_width
        )
        val window = rateDialog!!.window
        if (window != null) {
            val params = WindowManager.LayoutParams()
            params.copyFrom(window.attributes)
            // Width is a percentage of the screen width: 1080 px with a resource value of 90 gives
            // 972 px.
            params.width = dialogWidth * percent / 100
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            params.dimAmount = 0.5f
            window.attributes = params
            // The window gets a transparent background and a 0.5 dim behind the dialog.
            window.setBackgroundDrawable(
                ColorDrawable(Color.TRANSPARENT)
            )
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }


        val rateBar = rateDialog!!.findViewById<RatingBar>(com.facebook.R.id.content)

        // A rating below five stars, such as 4.5, goes to mailToUs; a full five opens the store
        // page. The dialog closes either way.
        rateDialog!!.findViewById<View?>(R.id.feedback_button)?.setOnClickListener {
            if (rateBar?.rating!! < 5) {
                mailToUs()
            } else {
                showAppInMarket()
            }
            if (rateDialog!!.isShowing) {
                rateDialog!!.dismiss()
            }
        }
        rateDialog!!.findViewById<View?>(com.facebook.R.id.cancel_button)?.setOnClickListener(
            View.OnClickListener {
                if (rateDialog!!.isShowing) {
                    rateDialog!!.dismiss()
                }
            })
        rateDialog!!.show()
    }

    /**
     * Any failure of the store-app link falls back to the web page; the fallback launch has no
     * guard in this method.
     */
    private fun showAppInMarket() {
        try {
            Utilities.setSystemActivity(this, true)
            startActivity(
                Intent(
                    "android.intent.action.VIEW",
                    "market://details?id=com.example.launcher".toUri()
                )
            )
            AdManagerProvider.getInstance().getResumeAdsManager().disableOneTime()
        } catch (`in`: Exception) {
            startActivity(
                Intent(
                    "android.intent.action.VIEW",
                    "https://play.google.com/store/apps/details?id=com.example.launcher".toUri()
                )
            )
            AdManagerProvider.getInstance().getResumeAdsManager().disableOneTime()
        }
    }

    /**
     * Builds the language screen intent with the supported list, a settings-mode flag and the
     * native ad id for that screen.
     */
    private fun getLanguageIntent(): Intent {
        val intent = Intent(this, LanguageActivity::class.java)
        intent.putExtra("language_list_extra", getSupportedLanguages())
        intent.putExtra("extra_language_settings", true)
        intent.putExtra("language_native_id", AdsUtil.getLanguageSettingsNativeId())
        return intent
    }

    /**
     * Supplies the context for EventScreen, which here is the activity itself.
     */
    override fun getContext(): Context {
        return this
    }
}
