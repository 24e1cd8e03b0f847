/*
 * Drives the settings screen. It inflates ContentSectionBinding, registers every settings row with
 * onClick, and sends each tap to a settings activity, usually through an interstitial ad, or to a
 * system, mail or store screen. A carousel of purchase offers is loaded from remote config or
 * local defaults, filtered against what the user already owns, and advanced every four seconds by
 * a main-thread Handler that pauses while the user drags. onViewCreated sets up the pager before
 * the remote load starts, so updatePaymentBanner finds the adapter and handler ready, and
 * onDestroyView unregisters the listeners, posts and animations tied to the view. onResume
 * compares a fresh DeviceConfig snapshot with the saved one and recreates the activity behind a
 * full-screen overlay when they differ.
 */
package app.settings

import launcher.PaymentPreviewAdapter

import app.codes.BannerHelper

import config.DeviceConfig
import config.loadDeviceConfig

import app.startpage.StartPageActivity

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation
import android.widget.FrameLayout
import android.widget.RatingBar

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.norravo.common.ads.adapter.billing.general.GeneralPaymentActivity
import com.norravo.common.ads.adapter.billing.ui.activity.PaymentAiActivity
import com.norravo.common.ads.adapter.billing.ui.activity.RemoveAdsActivity
import com.norravo.common.settings.R
import com.norravo.common.settings.ai_setting.LauncherAIActivity
import com.norravo.common.settings.animation.AnimationActivity
import com.norravo.common.settings.appearance.AppearanceActivity
import com.norravo.common.settings.applabel.ChangeAppNameActivity
import com.norravo.common.settings.elveria.AppLibraryActivity
import com.norravo.common.settings.changed_app_icon.ChangedAppIconActivity
import com.norravo.common.settings.general.GeneralActivity
import com.norravo.common.settings.glass.HomeScreenStyleActivity
import com.norravo.common.settings.grid.ScreenGridActivity
import com.norravo.common.settings.hiddenapp.HiddenAppActivity
import com.norravo.common.settings.language.SettingLanguageActivity
import com.norravo.common.settings.settingios.SettingLauncherOSActivity
import com.norravo.common.settings.settingios.model.ItemPaymentPreviewModel
import com.norravo.common.settings.weather.WeatherActivity
import com.norravo.common.settings.worksapcetransition.WorkspaceTransitionActivity
import com.quaravex.eventlog.lib.common.EventScreen
import com.quaravex.eventlog.lib.data.EventFactory
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import fm.oPYB.ZUeMRdYcw

import java.lang.ref.WeakReference

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import app.settings.binding.ContentSectionBinding

import ads3.AdManagerProvider
import ads3.RemoteConfig
import nativead.NativeLayoutType
import launcher.category.LauncherConfig
import launcher.category.LauncherPrefs
import launcher.category.LauncherUtils
import app.ui.dialog.AppUtils
import app.json.types.isTablet
import app.util.gone
import app.util.visible
import app.briritro.safeShow
import app.briritro.scrollToPage
import com.norravo.common.ads.adapter.remote.RemoteClient
import dialog.DialogOptionItem
import dialog.OptionDialogFragment
import pro.ProUtils
import toast.AppToast

/**
 * Implements View.OnClickListener so that one onClick, switching on view id, serves every row
 * registered in setupClickListeners. Implements EventScreen so that getScreen supplies the
 * "settings" name used for ad screen tracking, the native ad container tag and the overlay event.
 */
class SettingsFragment : Fragment(), View.OnClickListener, EventScreen {

    // view binding for fragment layout
    private lateinit var binding: ContentSectionBinding
    /**
     * Created anew each time the view is created, but shown only on a fresh start that is not in
     * highlight-default-launcher mode.
     */
    private var bannerHelper: BannerHelper? = null
    /**
     * Snapshot of the device config taken when the view is created. onResume builds a new snapshot
     * the same way and recreates the activity when the two differ.
     */
    private var savedConfig: DeviceConfig? = null

    /**
     * Kept so that onDestroyView removes the same instance that registerLayoutListener added to
     * the root's view tree observer. It is null once removed.
     */
    private var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    // ############################## Payment Carousel Fields ############################## //
    private lateinit var paymentAdapter: PaymentPreviewAdapter
    /**
     * Used only by loadPaymentPreviews to parse the remote JSON list of offers.
     */
    private val gson = Gson()
    /**
     * Unfiltered offer list from the last load. filterPaymentItems filters it again on each
     * refresh, so a purchase change hides an offer without reloading remote config.
     */
    private var payments: List<ItemPaymentPreviewModel> = emptyList()

    /**
     * Main-looper handler that setupPaymentPager creates when absent and cleanupPaymentPager sets
     * to null. While it is null, startAutoScroll and stopAutoScroll post or remove nothing.
     */
    private var handler: Handler? = null
    /**
     * Runnable that re-posts itself. Each run advances one page and schedules itself 4000 ms
     * later, but only while autoScrollEnabled is set, userScrolling is clear and the view exists.
     */
    private var autoScrollTask: Runnable? = null
    /**
     * Checked by autoScrollTask before each advance. startAutoScroll sets it, stopAutoScroll
     * clears it, and a failed advance clears it so that the loop stops re-posting.
     */
    private var autoScrollEnabled = true
    /**
     * True from the start of a drag until the next idle state. It blocks the auto-scroll task and
     * onResume from restarting scrolling while the user's finger is on the carousel.
     */
    private var userScrolling = false

    /**
     * The callback registered on the pager by setupPaymentPager. It is kept so that
     * cleanupPaymentPager can unregister exactly that instance.
     */
    private var pageChangeListener: ViewPager2.OnPageChangeCallback? = null
    /**
     * Window added by showOverlayView. removeOverlayView detaches it and then clears this field.
     */
    private var overlayView: View? = null
    // ############################## Click Throttling ############################## //
    private var lastClickTime: Long = 0
    /**
     * At most one rating dialog is tracked. showRatingDialog dismisses the previous one before
     * creating another, and onDestroyView dismisses the last one.
     */
    private var ratingDialog: Dialog? = null
    /**
     * Result of RemoteClient.loadUserData kept in memory. Once set, loadCachedRegion returns it
     * without calling again.
     */
    private var cachedRegion: String? = null

    // ############################## Banner Animation Fields ############################## //
    private var highlightDefaultLauncher = false

    // ############################## Toolbar Animation Fields ############################## //
    private var toolbarTitleVisible = false
    /**
     * Created once in setupToolbarAnimations and reused for every show and hide of the toolbar
     * title. onDestroyView cancels both and sets them to null.
     */
    private var fadeInAnimation: AlphaAnimation? = null
    private var fadeOutAnimation: AlphaAnimation? = null

    // ############################## Permission Handling ############################## //
    private var permissionLauncher: ActivityResultLauncher<String>? = null

    /**
     * The same string tags the native ad container, sets the interstitial manager's screen and
     * names the screen in the notification overlay event.
     */
    override fun getScreen(): String {
        return "settings"
    }

    /**
     * The helpers below take a WeakReference, so the dialog option callbacks that capture it do
     * not keep a destroyed fragment reachable. Each helper returns without doing anything when the
     * fragment has been collected, is not added, or has no activity.
     */
    companion object {
        fun createInstance(): SettingsFragment {
            return SettingsFragment()
        }

        /**
         * Opens the system application details page for packageName. The package is passed as a
         * package: URI built with Uri.fromParts. A failure to start the page is logged, not
         * thrown.
         */
        private fun openAppDetailsSettings(reference: WeakReference<SettingsFragment>, packageName: String) {
            val fragment = reference.get()
            if (fragment != null && fragment.isAdded && fragment.activity != null) {
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                intent.data = Uri.fromParts("package", packageName, null)
                try {
                    fragment.startActivity(intent)
                } catch (e: Exception) {
                    Log.e("SettingsFragment", "requestNotificationPermission: ", e)
                }
            }
        }

        /**
         * Writes the dont_ask_notification_again flag. checkAndRequestNotificationPermission reads
         * it first, so after this choice neither the system request nor the custom dialog is shown
         * again from that path.
         */
        private fun markNotificationDialogDismissed(reference: WeakReference<SettingsFragment>) {
            val fragment = reference.get()
            if (fragment != null && fragment.isAdded && fragment.activity != null) {
                LauncherPrefs.getPreferences(fragment.requireActivity()).edit {
                    putBoolean("dont_ask_notification_again", true)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ContentSectionBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * The order of steps matters. The binding must exist before any view access.
     * registerForActivityResult must run before the fragment reaches STARTED, or the Activity
     * Result API rejects it. setupPaymentPagerSafely runs before loadRemotePaymentData and before
     * the userDataFlow collector, so both find the adapter and handler in place.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val config = loadDeviceConfig(requireContext())
        // Both constructor arguments come from languageCode, so only a change of language makes
        // the comparison in onResume see a different snapshot.
        savedConfig = DeviceConfig(config.languageCode, config.languageCode)
        pushImpEvent()
        // On tablets the scroll view gets 64 dp margins on each side; at density 2.0 that is 128
        // px per side. On phones both margins are set to 0. The params object is assigned back so
        // that the change is applied.
        val layoutParams = binding.content.scrollView2.layoutParams
        if (layoutParams is ViewGroup.MarginLayoutParams) {
            val ctx = context
            if (ctx != null) {
                // side margins on tablets
                if (ctx.isTablet()) {
                    val margin = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 64f, resources.displayMetrics
                    ).toInt()
                    layoutParams.marginStart = margin
                    layoutParams.marginEnd = margin
                } else {
                    layoutParams.marginStart = 0
                    layoutParams.marginEnd = 0
                }
                binding.content.scrollView2.layoutParams = layoutParams
            }
        }
        // A denial reported here leads to the custom allow-notification dialog through
        // onNotificationPermissionResult. The launcher is set to null in onDestroyView.
        permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            onNotificationPermissionResult(isGranted)
        }
        setupClickListeners()
        // The title argument is the first string only when edition is not "free" and searchQuery
        // is not "staging"; if either test fails, the second string is used.
        binding.content.headerSettingsLauncher.appNameText.text = getString(
            R.string.p0,
            if (LauncherConfig.edition != "free" && LauncherConfig.searchQuery != "staging") "Launcher Pro"
            else "Launcher OS\u2122"
        )
        registerLayoutListener()
        setupToolbarAnimations()
        setupPaymentPagerSafely()
        loadRemotePaymentData()
        // Read from the host activity's intent. When true, it suppresses the banner and the
        // notification prompt below, and lets playBannerAnimation pulse the set-default row.
        highlightDefaultLauncher =
            requireActivity().intent.getBooleanExtra("SHOULD_HIGHLIGHT_DEFAULT_LAUNCHER", false)
        val helper = BannerHelper(requireActivity())
        bannerHelper = helper
        // A null savedInstanceState means this is not a restore after recreation. That keeps the
        // banner and permission prompt from repeating after rotation or after the language
        // recreate in onResume.
        if (savedInstanceState == null && !highlightDefaultLauncher) {
            helper.show()
            if (AppUtils.askNotificationPermission) {
                checkAndRequestNotificationPermission()
            }
        }
        // react to user data changes
        lifecycleScope.launch {
            // Each user-data emission reloads the native ad and filters the offers again, so
            // buying remove-ads or premium hides the matching carousel item. collectLatest cancels
            // a block that is still running when a newer value arrives.
            RemoteClient.userDataFlow.collectLatest {
                loadNativeAd()
                refreshPaymentBanner()
            }
        }
        // Returns immediately unless highlightDefaultLauncher was set from the intent above.
        playBannerAnimation()
    }

    /**
     * Releases everything that refers to this view: the pager callback and pending auto-scroll
     * posts, the rating dialog, the global layout listener and the title fade animations.
     * Afterwards none of them can run against a discarded binding.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // Clear permission launcher
        permissionLauncher = null
        // cleanup payment pager resources
        cleanupPaymentPager()
        // dismiss rating dialog
        LauncherUtils.dismissDialog(ratingDialog)
        layoutListener?.let { listener ->
            try {
                // Wrapped because ViewTreeObserver throws when the observer is no longer alive.
                // The field is cleared whether or not removal succeeds.
                binding.root.viewTreeObserver.removeOnGlobalLayoutListener(listener)
            } catch (e: Exception) {
                Log.e("SettingsFragment", "Error removing listener in onDestroy", e)
            }
            layoutListener = null
        }
        // clean up animations
        fadeInAnimation?.cancel()
        fadeOutAnimation?.cancel()
        fadeInAnimation = null
        fadeOutAnimation = null
    }

    /**
     * Removes the pending auto-scroll post so that the carousel does not advance while the screen
     * is not in the foreground. onResume starts it again.
     */
    override fun onPause() {
        super.onPause()
        // stop auto scroll
        stopAutoScroll()
    }

    /**
     * Re-checks what may have changed while another screen or a system page was open: row
     * visibility from remote flags, default-home status, the homescreen-style tag, the device
     * language, and carousel auto-scroll.
     */
    override fun onResume() {
        super.onResume()
        AdManagerProvider.getInstance().getInterLoadManager().setScreen(getScreen())
        updateSettingsItemVisibility()
        // When this app is already the default home, the header's setting button is hidden and the
        // go-to-launcher row is shown. Otherwise the button is shown and the row hidden.
        if (LauncherUtils.isDefaultHomeApp(requireActivity())) {
            binding.content.headerSettingsLauncher.settingButton.visibility = View.GONE
            binding.content.goToLauncher.visible()
        } else {
            binding.content.headerSettingsLauncher.settingButton.visibility = View.VISIBLE
            binding.content.goToLauncher.gone()
        }
        context?.let {
            val pre = StartPageActivity.getPrefs(it)
            // The accessory on itemSixteen stays visible until one_time_tag_new_homescreen_style
            // is true in StartPageActivity's preferences.
            binding.content.itemSixteen.setAccessoryVisible(!pre.getBoolean("one_time_tag_new_homescreen_style", false))
        }
        val current = loadDeviceConfig(requireContext())
        val newConfig = DeviceConfig(current.languageCode, current.languageCode)
        // When the snapshot differs, the overlay is added before recreate so that the rebuild is
        // covered, and savedConfig is updated so that the next comparison uses the new language.
        if (savedConfig != newConfig) {
            showOverlayView()
            savedConfig = newConfig
            activity?.recreate()
        } else {
            // With no change, any overlay left from an earlier recreate is removed after one
            // second. removeOverlayView only clears the field when no overlay exists.
            lifecycleScope.launch {
                delay(1000)
                removeOverlayView()
            }
        }
        // resume auto scroll of the payment banner
        if (!userScrolling && isAdded && !isHidden) {
            startAutoScroll()
        }
    }

    /**
     * Throttles taps to one per second. For example, a tap at 10,500 ms after one at 10,000 ms is
     * dropped because 500 ≤ 1000, while a tap at 11,001 ms passes. The currentTime >= lastTime
     * test lets a tap through when the clock moved backwards.
     */
    override fun onClick(view: View?) {
        try {
            val activity = activity ?: return
            val currentTime = System.currentTimeMillis()
            val lastTime = lastClickTime
            // ignore repeated clicks within one second
            if (currentTime - lastTime <= 1000L && currentTime >= lastTime) {
                return
            }
            lastClickTime = currentTime
            // Each branch that sets eventName produces exactly one "open" event after the when.
            // The s2 and D0 branches leave it empty: s2 pushes no event, and D0 pushes its own
            // "click" event.
            var eventName = ""
            when (view?.id) {
                // Starts this package's home activity with check_default set. NEW_TASK together
                // with CLEAR_TASK makes it the root of a fresh task, replacing the task that holds
                // the settings screen.
                R.id.C1 -> {
                    eventName = "launcher"
                    val intent = Intent()
                    intent.addCategory(Intent.CATEGORY_HOME)
                    intent.putExtra("check_default", true)
                    intent.action = Intent.ACTION_MAIN
                    intent.setPackage(requireActivity().packageName)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    activity.startActivity(intent)
                }
                // All three ids open the system home settings; h is logged as set_default and the
                // other two as select_default.
                R.id.h, R.id.V3, R.id.S3 -> {
                    eventName = if (view?.id == R.id.h) "set_default" else "select_default"
                    openHomeSettings()
                }
                R.id.B1 -> {
                    eventName = "general"
                    // The activity start is handed to showInterAd as a callback, not started
                    // directly. The same pattern is used by most navigation branches below.
                    AdManagerProvider.getInstance().getInterLoadManager().showInterAd(activity) {
                        activity.startActivity(Intent(activity, GeneralActivity::class.java))
                    }
                }
                R.id.j5 -> {
                    eventName = "weather_config"
                    AdManagerProvider.getInstance().getInterLoadManager().showInterAd(activity) {
                        activity.startActivity(Intent(activity, WeatherActivity::class.java))
                    }
                }
                R.id.s2 -> {
                    AdManagerProvider.getInstance().getInterLoadManager().showInterAd(activity) {
                        activity.startActivity(Intent(activity, LauncherAIActivity::class.java))
                    }
                }
                R.id.k -> {
                    eventName = "animation"
                    AdManagerProvider.getInstance().getInterLoadManager().showInterAd(activity) {
                        activity.startActivity(Intent(activity, AnimationActivity::class.java))
                    }
                }
                R.id.d0 -> {
                    eventName = "change_name"
                    AdManagerProvider.getInstance().getInterLoadManager().showInterAd(activity) {
                        activity.startActivity(Intent(activity, ChangeAppNameActivity::class.java))
                    }
                }
                R.id.n -> {
                    eventName = "apps_lib"
                    AdManagerProvider.getInstance().getInterLoadManager().showInterAd(activity) {
                        activity.startActivity(Intent(activity, AppLibraryActivity::class.java))
                    }
                }
                R.id.y -> {
                    eventName = "noti_badge"
                    openNotificationListenerSettings()
                }
                R.id.n3 -> {
                    eventName = "rate_dialog"
                    showRatingDialog()
                }
                R.id.h1 -> {
                    eventName = "download"
                    openDownloadPage()
                }
                R.id.l3 -> {
                    eventName = "policy"
                    openPrivacyPolicy()
                }
                // Unlike most rows, this branch starts its activity directly, without going
                // through showInterAd.
                R.id.I1 -> {
                    eventName = "hidden_app"
                    startActivity(Intent(activity, HiddenAppActivity::class.java))
                }
                R.id.a3 -> {
                    eventName = "page_transition"
                    AdManagerProvider.getInstance().getInterLoadManager().showInterAd(activity) {
                        activity.startActivity(Intent(activity, WorkspaceTransitionActivity::class.java))
                    }
                }
                // The link comes from remote config, with a built-in fallback when the key is
                // absent. skipNextAd on the resume-ads manager is called right after handing off
                // to the external app. Any failure is logged inside this branch, so the event
                // below is still pushed.
                R.id.W0 -> {
                    eventName = "discord"
                    try {
                        val link = RemoteConfig.getInstance()
                            .getString("discord_link", "https://community.example/discord")
                        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
                        AdManagerProvider.getInstance().getResumeAdsManager().skipNextAd()
                    } catch (e: Exception) {
                        Log.e("SettingsFragment", "onClick: ", e)
                    }
                }
                R.id.o1 -> {
                    eventName = "facebook"
                    try {
                        val link = RemoteConfig.getInstance()
                            .getString("facebook_link", "https://community.example/facebook")
                        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
                        AdManagerProvider.getInstance().getResumeAdsManager().skipNextAd()
                    } catch (e: Exception) {
                        Log.e("SettingsFragment", "onClick: ", e)
                    }
                }
                // The try sits inside the ad callback, because the activity start runs there,
                // where the outer try/catch of onClick may no longer be on the stack.
                R.id.r2 -> {
                    eventName = "language"
                    AdManagerProvider.getInstance().getInterLoadManager().showInterAd(activity) {
                        try {
                            activity.startActivity(createLanguageIntent())
                        } catch (e: Exception) {
                            Log.e("SettingsFragment", "onClick: ", e)
                        }
                    }
                }
                R.id.K2 -> {
                    eventName = "mail_us"
                    sendFeedbackEmail()
                }
                R.id.b0, R.id.c0 -> {
                    eventName = "change_icon"
                    AdManagerProvider.getInstance().getInterLoadManager().showInterAd(activity) {
                        val intent = Intent(activity, ChangedAppIconActivity::class.java)
                        intent.putExtra("extra_from_settings", true)
                        activity.startActivity(intent)
                    }
                }
                // Copies the value from loadCachedRegion to the clipboard under the label
                // device_id. The toast is built before the coroutine starts and shown only after
                // the copy, inside the same coroutine.
                R.id.D0 -> {
                    pushActionEvent("click", "copy_device_id")
                    val toast = AppToast.make(getString(R.string.t))
                    lifecycleScope.launch {
                        val deviceId = loadCachedRegion()
                        val clipboard = activity.getSystemService(ClipboardManager::class.java)
                        clipboard?.setPrimaryClip(ClipData.newPlainText("device_id", deviceId))
                        toast.show(activity)
                    }
                }
                R.id.s -> {
                    eventName = "appearance"
                    AdManagerProvider.getInstance().getInterLoadManager().showInterAd(activity) {
                        activity.startActivity(Intent(activity, AppearanceActivity::class.java))
                    }
                }
                R.id.N1 -> {
                    eventName = "homescreen_style"
                    AdManagerProvider.getInstance().getInterLoadManager().showInterAd(activity) {
                        activity.startActivity(Intent(activity, HomeScreenStyleActivity::class.java))
                    }
                }
                // This branch adds a local try around showInterAd itself, so an exception from the
                // ad manager is logged here rather than by the outer catch.
                R.id.C3 -> {
                    eventName = "screen_grid"
                    try {
                        AdManagerProvider.getInstance().getInterLoadManager().showInterAd(activity) {
                            activity.startActivity(Intent(activity, ScreenGridActivity::class.java))
                        }
                    } catch (e: Exception) {
                        Log.e("SettingsFragment", "onClick: ", e)
                    }
                }
            }
            // An empty name means the branch records its own event or none at all.
            if (eventName.isNotEmpty()) {
                pushActionEvent("open", eventName)
            }
        } catch (e: Exception) {
            Log.w("SettingsFragment", "onClick: ", e)
        }
    }

    /**
     * Sums the base dimension, the height of view z when it is visible and measured, and view K's
     * height plus 10 dp when K is visible. Host views are looked up only when the activity is a
     * SettingLauncherOSActivity. Example: base 48 px, z 150 px, K 168 px at density 2.75 gives 48
     * + 150 + 168 + 27 = 393 px.
     */
    private fun calculateBottomPadding(): Int {
        if (!isAdded || context == null) {
            Log.d("SettingsFragment", "calculateBottomPadding: Fragment not attached, returning default")
            return 0
        }
        var padding: Int
        try {
            padding = resources.getDimensionPixelSize(R.dimen.o)
        } catch (e: Exception) {
            Log.e("SettingsFragment", "Error getting dimension resource in calculateBottomPadding", e)
            return 0
        }
        try {
            val hostActivity = if (isAdded) activity as? SettingLauncherOSActivity else null
            if (hostActivity != null) {
                val bannerView = hostActivity.findViewById<View>(R.id.z)
                if (bannerView != null && bannerView.visibility == View.VISIBLE && bannerView.height > 0) {
                    padding += bannerView.height
                }
                val bottomView = hostActivity.findViewById<View>(R.id.K)
                if (bottomView != null && bottomView.visibility == View.VISIBLE) {
                    padding += bottomView.height
                    // 10 is the fallback in raw pixels, used only if reading display metrics
                    // throws; otherwise 10 dp is converted and truncated.
                    var extra = 10
                    try {
                        extra = (10f * resources.displayMetrics.density).toInt()
                    } catch (e: Exception) {
                        Log.e("SettingsFragment", "Error accessing display metrics", e)
                    }
                    padding += extra
                }
            }
        } catch (e: Exception) {
            Log.e("SettingsFragment", "calculateBottomPadding: Error calculating bottom padding", e)
        }
        return padding
    }

    private fun updateSettingsItemVisibility() {
        val content = binding.content
        // The default launcher option needs both the remote flag and this app not being the default
        // home. When shown, it replaces itemSelectDefault and makes itemTwentyOne the last row.
        val showSetDefault = RemoteConfig.getInstance().getBoolean("setup_button_set_default_launcher", true) &&
                !LauncherUtils.isDefaultHomeApp(requireActivity())
        // Both remote flags default to true when not set remotely. In each pair of rows exactly
        // one is visible: itemTwentyTwo or itemSelectDefault, and itemFive or itemSix.
        val showChangeIcon = RemoteConfig.getInstance().getBoolean("setup_button_change_app_icon", true)
        if (showSetDefault) content.itemTwentyTwo.visible() else content.itemTwentyTwo.gone()
        if (showSetDefault) content.itemSelectDefault.gone() else content.itemSelectDefault.visible()
        if (showChangeIcon) content.itemFive.visible() else content.itemFive.gone()
        if (showChangeIcon) content.itemSix.gone() else content.itemSix.visible()
        if (showSetDefault) {
            content.itemTwentyOne.setLastItem(true)
            content.itemSelectDefault.setLastItem(false)
        }
    }

    /**
     * Goes through checks in order: attachment, the stored don't-ask flag, an already granted
     * permission, then whether a rationale is due. If a rationale is due, the custom dialog is
     * shown instead of the system prompt. Only when none of these stops it is the system request
     * launched, and a denial there leads back to the same dialog via
     * onNotificationPermissionResult.
     */
    private fun checkAndRequestNotificationPermission() {
        if (!isAdded || activity == null) {
            Log.d("SettingsFragment", "checkAndRequestNotificationPermission: Fragment not attached, skipping")
            return
        }
        val activity = requireActivity()
        val dontAskAgain = LauncherPrefs.getPreferences(activity).getBoolean("dont_ask_notification_again", false)
        if (dontAskAgain) {
            return
        }
        if (ContextCompat.checkSelfPermission(activity, "android.permission.POST_NOTIFICATIONS") ==
            PackageManager.PERMISSION_GRANTED
        ) {
            return
        }
        var shouldShowRationale = false
        try {
            shouldShowRationale =
                ActivityCompat.shouldShowRequestPermissionRationale(activity, "android.permission.POST_NOTIFICATIONS")
        } catch (e: Exception) {
            Log.e("SettingsFragment", "Error checking shouldShowRequestPermissionRationale", e)
        }
        if (shouldShowRationale) {
            try {
                showAllowNotificationDialog()
            } catch (e: Exception) {
                Log.e("SettingsFragment", "Error showing notification dialog", e)
            }
            return
        }
        try {
            // The safe call skips the request when permissionLauncher has already been cleared by
            // onDestroyView.
            permissionLauncher?.launch("android.permission.POST_NOTIFICATIONS")
        } catch (e: Exception) {
            Log.e("SettingsFragment", "Error launching permission request", e)
        }
    }

    /**
     * Only a denial acts here, opening the custom dialog. A grant needs nothing further.
     */
    private fun onNotificationPermissionResult(isGranted: Boolean) {
        try {
            if (!isGranted && isAdded && activity != null) {
                showAllowNotificationDialog()
            }
        } catch (e: Exception) {
            Log.e("SettingsFragment", "Error in requestPermissionLauncher callback", e)
        }
    }

    // callback when action bar padding changes
    private fun updateScrollViewPadding() {
        if (!isAdded || context == null) {
            Log.d("SettingsFragment", "updateScrollViewPadding: Fragment not attached, skipping")
            return
        }
        // get the action bar height
        val actionBarHeight = binding.viewToolBar.height
        // A height of 0 means the toolbar has not been laid out yet. The global layout listener
        // calls this again on the next pass, once it has a size.
        if (actionBarHeight <= 0) {
            Log.d("SettingsFragment", "updateScrollViewPadding: action bar height not measured yet")
            return // not measured yet
        }
        // get current padding values
        val currentLeft = binding.content.scrollView2.paddingLeft
        val currentRight = binding.content.scrollView2.paddingRight
        val currentBottom = calculateBottomPadding()
        // check if padding changed
        val currentTop = binding.content.scrollView2.paddingTop
        val currentBottomPadding = binding.content.scrollView2.paddingBottom
        // setPadding is called only when the top no longer matches the toolbar height or the
        // bottom no longer matches the computed value. Left and right padding are carried over
        // unchanged.
        if (currentTop != actionBarHeight || currentBottomPadding != currentBottom) {
            binding.content.scrollView2.setPadding(currentLeft, actionBarHeight, currentRight, currentBottom)
        }
    }

    // callback when content scrolls to hide or show toolbar title
    private fun checkAndUpdateToolBarTitleVisibility() {
        if (!isAdded || context == null) return
        try {
            val title = binding.content.toolBarTitleMainScreen
            val toolBar = binding.viewToolBar
            // Both positions are window coordinates, so the test does not depend on the scroll
            // offset. Example at density 3: margin is 48 px. With the toolbar bottom at 200, a
            // title bottom of 152 gives 152 ≤ 152 and the title shows; 153 keeps it hidden.
            val pos = IntArray(2)
            title.getLocationInWindow(pos)
            val rectBottom = pos[1] + title.height
            val toolBarPos = IntArray(2)
            toolBar.getLocationInWindow(toolBarPos)
            val toolBarBottom = toolBarPos[1] + toolBar.height
            // show the toolbar title once the screen title is scrolled under the toolbar
            val margin = (16 * resources.displayMetrics.density).toInt()
            val shouldShowTitle = rectBottom <= toolBarBottom - margin
            // toolbarTitleVisible makes the switch fire only on a change of state, so each fade
            // runs once per crossing, not on every scroll event.
            if (shouldShowTitle && !toolbarTitleVisible) {
                showToolbarTitle()
            } else if (!shouldShowTitle && toolbarTitleVisible) {
                hideToolbarTitle()
            }
        } catch (e: Exception) {
            Log.e("SettingsFragment", "Error in checkAndUpdateToolBarTitleVisibility", e)
        }
    }

    /**
     * Called from onDestroyView. stopAutoScroll must run before handler and autoScrollTask are set
     * to null, because it needs both to remove the pending post. Clearing them also makes the next
     * setupPaymentPager create a fresh handler and task for the new view.
     */
    private fun cleanupPaymentPager() {
        try {
            stopAutoScroll()
            handler = null
            autoScrollTask = null
            autoScrollEnabled = false
            userScrolling = false
            pageChangeListener?.let { binding.content.paymentPager.unregisterOnPageChangeCallback(it) }
            pageChangeListener = null
            binding.content.paymentPager.scrollToPage(0, false) // reset to page 0 without animation
        } catch (e: Exception) {
            Log.e("SettingsFragment", "Error cleaning up payment pager", e)
        }
    }

    // default payment items when no remote banner is configured
    private fun createDefaultPaymentItems(): List<ItemPaymentPreviewModel> {
        // Three fixed offers, used only when the remote key is absent. The third repeats the
        // second's texts and differs in image and target class. These class names are the same
        // ones filterPaymentItems matches model.className against.
        val removeAds = ItemPaymentPreviewModel(
            R.drawable.B,
            null,
            "Remove Ads",
            "Enjoy ad-free experience",
            "Remove Ads",
            RemoveAdsActivity::class.java.name,
            false
        )
        val premiumSubscription = ItemPaymentPreviewModel(
            R.drawable.R,
            null,
            "Premium Subscription",
            "Get access to all premium features",
            "Subscribe Now",
            GeneralPaymentActivity::class.java.name,
            true
        )
        val launcherAI = ItemPaymentPreviewModel(
            R.drawable.A,
            null,
            "Premium Subscription",
            "Get access to all premium features",
            "Subscribe Now",
            PaymentAiActivity::class.java.name,
            true
        )
        return listOf(removeAds, premiumSubscription, launcherAI)
    }

    private fun setupPaymentPager() {
        // Runs once per fragment view, so updatePaymentBanner can call it on every refresh
        // without re-registering callbacks.
        if (::paymentAdapter.isInitialized && binding.content.paymentPager.adapter === paymentAdapter) return
        // Reached on a new view, or when the pager no longer holds this adapter. A new adapter is
        // created, and the callback and handler setup below run again.
        paymentAdapter = PaymentPreviewAdapter()
        binding.content.paymentPager.apply {
            orientation = ViewPager2.ORIENTATION_HORIZONTAL
            adapter = paymentAdapter
            offscreenPageLimit = 1 // only 1 adjacent page
            // narrower pager on tablets
            val params = layoutParams
            val ctx = context
            if (ctx != null) {
                if (ctx.isTablet()) {
                    // Tablets get a pager 65% of the screen width; for example, 1600 px becomes
                    // 1040 px.
                    params.width = (resources.displayMetrics.widthPixels * 0.65f).toInt()
                    params.height = ViewGroup.LayoutParams.MATCH_PARENT
                } else {
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT
                    params.height = ViewGroup.LayoutParams.MATCH_PARENT
                }
            }
            layoutParams = params
        }
        (binding.content.paymentPager.getChildAt(0) as? RecyclerView)?.apply {
            // The ViewPager2's first child is its internal RecyclerView. Removing the item
            // animator makes setItems replacements appear without change animations.
            itemAnimator = null // disable item animator
        }
        // reset item count on page indicator
        val pageIndicator = binding.content.indicatorPayment
        // The indicator starts at 0 items until updatePaymentBanner sets the real count.
        pageIndicator.setItemsCount(0)
        pageIndicator.invalidate()
        // register page change callback for auto-scroll and indicator updates
        val callback = object : ViewPager2.OnPageChangeCallback() {

            // A drag stops auto-scroll at once. When the pager settles after that drag, a restart
            // is scheduled 3000 ms later. It happens only if no new drag began, the fragment is
            // still added, visible and has a view, and there is more than one item.
            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                try {
                    when (state) {
                        ViewPager2.SCROLL_STATE_DRAGGING -> {
                            userScrolling = true
                            stopAutoScroll()
                        }
                        ViewPager2.SCROLL_STATE_IDLE -> {
                            // Only an idle state that ends a user drag schedules a restart. Idle
                            // states after programmatic page changes leave the running auto-scroll
                            // as it is.
                            if (userScrolling) {
                                userScrolling = false
                                // resume auto scroll after 3 seconds
                                handler?.postDelayed({
                                    if (!userScrolling && isAdded && !isHidden && view != null) {
                                        if (paymentAdapter.getDataSize() > 1) {
                                            startAutoScroll()
                                        }
                                    }
                                }, 3000L)
                            }
                        }
                    }
                } catch (e: Exception) {
                    Log.e("SettingsFragment", "page scroll state err", e)
                }
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                // The pager position goes through the adapter's getRealPosition before reaching
                // the indicator, so the indicator works with the item count given to
                // setItemsCount.
                val realPosition = paymentAdapter.getRealPosition(position)
                // update page indicator with scroll progress
                binding.content.indicatorPayment.onPageScrolled(realPosition, positionOffset)
            }
        }
        binding.content.paymentPager.registerOnPageChangeCallback(callback)
        pageChangeListener = callback

        // setup auto-scroll handler
        if (handler == null) {
            handler = Handler(Looper.getMainLooper())
        }
        if (autoScrollTask == null) {
            autoScrollTask = object : Runnable {
                override fun run() {
                    if (autoScrollEnabled && !userScrolling && isAdded && view != null) {
                        // If advancing throws, autoScrollEnabled is cleared and the task is not
                        // posted again, which stops the loop until startAutoScroll is called.
                        runCatching {
                            advancePaymentPage()
                            handler?.postDelayed(this, 4000L)
                        }.onFailure { e ->
                            Log.e("SettingsFragment", "auto-scroll failed", e)
                            autoScrollEnabled = false
                        }
                    }
                }
            }
        }
    }

    /**
     * Suspends only while no value is cached. The result is shown in textView by
     * setupClickListeners and copied to the clipboard by the D0 branch of onClick.
     */
    private suspend fun loadCachedRegion(): String {
        cachedRegion?.let { return it }
        val region = RemoteClient.loadUserData(requireActivity())
        cachedRegion = region
        return region
    }

    private fun createLanguageIntent(): Intent {
        return Intent(requireActivity(), SettingLanguageActivity::class.java)
    }

    /**
     * The view is made visible before the fade starts. fillAfter keeps it at full opacity after
     * the 200 ms animation.
     */
    private fun showToolbarTitle() {
        if (!isAdded || context == null) return
        toolbarTitleVisible = true
        binding.titleText.visibility = View.VISIBLE
        fadeInAnimation?.let {
            binding.titleText.startAnimation(it)
        }
    }

    /**
     * Visibility becomes INVISIBLE only when the fade ends, and only if toolbarTitleVisible is
     * still false. A showToolbarTitle that runs during the fade therefore keeps the title visible.
     * INVISIBLE keeps the toolbar's layout size unchanged.
     */
    private fun hideToolbarTitle() {
        if (!isAdded || context == null) return
        toolbarTitleVisible = false
        fadeOutAnimation?.apply {
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}
                override fun onAnimationEnd(animation: Animation) {
                    if (isAdded && !toolbarTitleVisible) {
                        binding.titleText.visibility = View.INVISIBLE
                    }
                }
                override fun onAnimationRepeat(animation: Animation) {}
            })
            binding.titleText.startAnimation(this)
        }
    }

    /**
     * Pulses itemTwentyTwo by scaling it to 110% around its centre while fading it to 0.7 alpha.
     * With 300 ms per leg, repeatCount 3 and REVERSE mode, there are four legs, about 1.2 s in
     * total, ending at normal size and opacity. post waits until the row has been laid out.
     */
    private fun playBannerAnimation() {
        if (!highlightDefaultLauncher) return
        val animationSet = AnimationSet(true)
        val scaleAnimation = ScaleAnimation(
            1f, 1.1f,
            1f, 1.1f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )
        scaleAnimation.duration = 300L
        scaleAnimation.repeatMode = Animation.REVERSE
        scaleAnimation.repeatCount = 3 // 3 times
        val alphaAnimation = AlphaAnimation(1f, 0.7f)
        alphaAnimation.duration = 300L
        alphaAnimation.repeatMode = Animation.REVERSE
        alphaAnimation.repeatCount = 3 // 3 times
        animationSet.addAnimation(scaleAnimation)
        animationSet.addAnimation(alphaAnimation)
        binding.content.itemTwentyTwo.post {
            binding.content.itemTwentyTwo.startAnimation(animationSet)
        }
    }

    /**
     * Every row uses the fragment as its listener, so all routing happens by id in onClick. Both
     * itemFive and itemSix are registered, and updateSettingsItemVisibility shows only one of
     * them.
     */
    private fun setupClickListeners() {
        binding.content.goToLauncher.setOnClickListener(this)
        binding.content.itemTwentyTwo.setOnClickListener(this)
        binding.content.itemTwelve.setOnClickListener(this)
        binding.content.itemTwentyFour.setOnClickListener(this)
        binding.content.itemThirteen.setOnClickListener(this)
        binding.content.itemTwo.setOnClickListener(this)
        binding.content.itemSeven.setOnClickListener(this)
        binding.content.itemFour.setOnClickListener(this)
        binding.content.itemOne.setOnClickListener(this)
        binding.content.itemFifteen.setOnClickListener(this)
        binding.content.itemNine.setOnClickListener(this)
        binding.content.itemTwenty.setOnClickListener(this)
        binding.content.itemSeventeen.setOnClickListener(this)
        binding.content.itemNineteen.setOnClickListener(this)
        binding.content.itemEight.setOnClickListener(this)
        binding.content.itemFourteen.setOnClickListener(this)
        binding.content.itemSixteen.setOnClickListener(this)
        binding.content.itemEighteen.setOnClickListener(this)
        binding.content.itemThree.setOnClickListener(this)
        binding.content.itemTwentyOne.setOnClickListener(this)
        binding.content.itemTwentyThree.setOnClickListener(this)
        binding.content.itemSelectDefault.setOnClickListener(this)

        // Fills textView once the cached value has loaded. The coroutine runs in lifecycleScope,
        // so the UI update happens on the main thread.
        lifecycleScope.launch {
            val textView = binding.content.textView
            textView.text = loadCachedRegion().toString()
        }
        binding.content.panelLayout.setOnClickListener(this)
        binding.content.headerSettingsLauncher.btnFeedback.setOnClickListener(this)
        // The suffix with searchQuery and edition is appended only when isPremium or needsRefresh
        // is true. Otherwise the text is just the formatted version string.
        binding.content.versionText.text =
            getString(R.string.f, LauncherConfig.pendingCategory, LauncherConfig.startCount) +
                    (if (LauncherConfig.isPremium || LauncherConfig.needsRefresh) {
                        " | ${LauncherConfig.searchQuery} | ${LauncherConfig.edition} | DebugVersion-3"
                    } else {
                        ""
                    })
        binding.content.itemFive.setOnClickListener(this)
        binding.content.itemSix.setOnClickListener(this)
    }

    /**
     * An absent key (null) selects the local defaults. A present value is parsed on
     * Dispatchers.IO. JSON that fails to parse, or parses to null, gives an empty list, which
     * updatePaymentBanner turns into a hidden carousel.
     */
    private suspend fun loadPaymentPreviews(): List<ItemPaymentPreviewModel> {
        // fall back to defaults when no remote banner is configured
        if (RemoteConfig.getInstance().getString("setting_payment_banner", null) == null) {
            return createDefaultPaymentItems()
        }
        return withContext(Dispatchers.IO) {
            try {
                val json = RemoteConfig.getInstance().getString("setting_payment_banner", null)
                val type = object : TypeToken<List<ItemPaymentPreviewModel>>() {}.type
                gson.fromJson<List<ItemPaymentPreviewModel>>(json, type) ?: emptyList()
            } catch (e: Exception) {
                Log.e("SettingsFragment", "Error parsing setting_payment_banner", e)
                emptyList()
            }
        }
    }

    /**
     * The parsed list is stored in payments before refreshing, so later userDataFlow emissions
     * filter the same list again. Errors are logged and payments keeps its previous value.
     */
    private fun loadRemotePaymentData() {
        lifecycleScope.launch {
            try {
                val loadedPayments = loadPaymentPreviews()
                withContext(Dispatchers.Main) {
                    payments = loadedPayments
                    refreshPaymentBanner()
                }
            } catch (e: Exception) {
                Log.e("SettingsFragment", "Error loading payment data from remote", e)
            }
        }
    }

    /**
     * Sets start_system_activity before leaving the app, as each external launch in this fragment
     * does. The mailto URI carries an encoded subject containing pendingCategory and an encoded
     * body. A missing mail app ends in the logged catch.
     */
    private fun sendFeedbackEmail() {
        try {
            LauncherPrefs.getPreferences(requireActivity()).edit {
                putBoolean("start_system_activity", true)
            }
            val subject = "Feed back for Launcher iOS Ver ${LauncherConfig.pendingCategory}"
            val uriText =
                "mailto:support@launcher.example" + "?subject=" + Uri.encode(subject) + "&body=" +
                        Uri.encode(ZUeMRdYcw.DfmfeUtt)
            val emailIntent = Intent(Intent.ACTION_SENDTO)
            emailIntent.data = Uri.parse(uriText)
            startActivity(emailIntent)
            AdManagerProvider.getInstance().getResumeAdsManager().skipNextAd()
        } catch (e: Exception) {
            Log.w("SettingsFragment", "mailToUs: ", e)
        }
    }

    /**
     * Does nothing unless AppUtils.supportsLegacyDrawing is true. The fragment_args_key extra
     * passes this package's notification service component, flattened to a string, to the
     * notification listener settings screen.
     */
    private fun openNotificationListenerSettings() {
        if (!AppUtils.supportsLegacyDrawing) {
            return
        }
        try {
            LauncherPrefs.getPreferences(requireActivity()).edit {
                putBoolean("start_system_activity", true)
            }
            val cn = ComponentName(
                requireContext().packageName,
                "com.android.launcher3.notification.LauncherNotificationService"
            )
            val intent = Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS)
                .addFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or
                            Intent.FLAG_ACTIVITY_CLEAR_TASK
                )
                .putExtra(":settings:fragment_args_key", cn.flattenToString())
            startActivity(intent)
            AdManagerProvider.getInstance().getResumeAdsManager().skipNextAd()
        } catch (e: Exception) {
            Log.w("SettingsFragment", "notifyBadgeRequest: ", e)
        }
    }

    /**
     * Tries the store app first. An id query parameter is added to the parsed market URI through
     * buildUpon, and the intent is restricted to the store package. If no activity handles it, the
     * web developer page is opened instead. Any other exception is swallowed.
     */
    private fun openDownloadPage() {
        try {
            try {
                val intent = Intent.parseUri("market://developer?id=?", 0)
                intent.setPackage("com.android.vending")
                intent.data = intent.data!!.buildUpon()
                    .appendQueryParameter("id", "Sample+Studio").build()
                LauncherPrefs.getPreferences(requireActivity()).edit {
                    putBoolean("start_system_activity", true)
                }
                startActivity(intent)
                AdManagerProvider.getInstance().getResumeAdsManager().skipNextAd()
            } catch (_: ActivityNotFoundException) {
                val intent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/developer?id=" + "Sample+Studio")
                )
                startActivity(intent)
                AdManagerProvider.getInstance().getResumeAdsManager().skipNextAd()
            }
        } catch (_: Exception) {
        }
    }

    /**
     * removeViewImmediate detaches the overlay synchronously. The field is cleared even when there
     * was nothing to remove.
     */
    private fun removeOverlayView() {
        val windowManager =
            requireActivity().getSystemService(Context.WINDOW_SERVICE) as? WindowManager
        val view = overlayView
        if (view != null && windowManager != null) {
            windowManager.removeViewImmediate(view)
        }
        overlayView = null
    }

    // full-screen overlay shown while the activity is recreated
    private fun showOverlayView() {
        val windowManager = activity?.getSystemService(Context.WINDOW_SERVICE) as? WindowManager
        if (windowManager != null) {
            val view = LayoutInflater.from(requireActivity()).inflate(R.layout.c0, null, false)
            overlayView = view
            // Default WindowManager.LayoutParams describe an application window above the
            // activity; MATCH_PARENT in both directions makes it cover the whole window.
            val params = WindowManager.LayoutParams()
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ViewGroup.LayoutParams.MATCH_PARENT
            params.flags = params.flags or WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
            windowManager.addView(view, params)
        }
    }

    // update payment banner with new items
    private fun updatePaymentBanner(items: List<ItemPaymentPreviewModel>) {
        setupPaymentPager() // ensure adapter is ready
        val peekContainer = binding.content.layoutBanner
        val pageIndicator = binding.content.indicatorPayment
        if (items.isEmpty()) {
            // hide carousel container
            peekContainer.visibility = View.GONE
            pageIndicator.visibility = View.GONE
            pageIndicator.setItemsCount(0)
            pageIndicator.invalidate()
            stopAutoScroll()
            paymentAdapter.setItems(emptyList())
            return
        }

        // show carousel container
        peekContainer.visibility = View.VISIBLE
        // PREVENT_WHEN_EMPTY makes RecyclerView delay restoring saved scroll state until the
        // adapter has items, so a restored pager position is not lost on an empty list.
        paymentAdapter.stateRestorationPolicy =
            RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
        paymentAdapter.setItems(items)
        when {
            items.size == 1 -> {
                // only 1 item: hide indicator, disable scrolling
                pageIndicator.visibility = View.GONE
                pageIndicator.setItemsCount(1)
                pageIndicator.invalidate()
                binding.content.paymentPager.isUserInputEnabled = false
                // ensure viewpager is at first position
                if (binding.content.paymentPager.currentItem != 0) {
                    binding.content.paymentPager.setCurrentItem(0, false)
                }
                stopAutoScroll()
            }
            else -> {
                // multiple items: show indicator, enable scrolling
                pageIndicator.visibility = View.VISIBLE
                pageIndicator.setItemsCount(items.size)
                pageIndicator.invalidate()
                binding.content.paymentPager.isUserInputEnabled = true
                // only set to start position if not already positioned
                val startPos = paymentAdapter.getStartPosition()
                // The pager moves only from item 0, so a refresh arriving while the carousel is
                // already positioned keeps the page the user sees.
                if (binding.content.paymentPager.currentItem == 0) {
                    binding.content.paymentPager.setCurrentItem(startPos, false) // Initial setup without animation
                }
                startAutoScroll()
            }
        }
    }

    // advance to next payment page
    private fun advancePaymentPage() {
        val dataSize = paymentAdapter.getDataSize()
        if (dataSize <= 1) return // no need to auto-scroll for single item
        val current = binding.content.paymentPager.currentItem
        val next = if (current >= 998) {
            paymentAdapter.getStartPosition() // if at the end, go to start
        } else {
            current + 1
        }
        // smooth scroll only for sequential scrolling
        val shouldSmoothScroll = next == current + 1
        binding.content.paymentPager.setCurrentItem(next, shouldSmoothScroll)
    }

    /**
     * Opens the system home-app settings and passes this package's launcher component as
     * fragment_args_key. NEW_TASK is added. Exceptions such as a missing settings activity are
     * logged as warnings.
     */
    private fun openHomeSettings() {
        try {
            LauncherPrefs.getPreferences(requireActivity()).edit {
                putBoolean("start_system_activity", true)
            }
            val cn = ComponentName(
                requireContext().packageName,
                "com.android.launcher3.Launcher"
            )
            val intent = Intent(Settings.ACTION_HOME_SETTINGS)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra(":settings:fragment_args_key", cn.flattenToString())
            startActivity(intent)
            AdManagerProvider.getInstance().getResumeAdsManager().skipNextAd()
        } catch (e: Exception) {
            Log.w("SettingsFragment", "setDefaultRequest: ", e)
        }
    }

    /**
     * Wraps setup so that a failure while configuring the pager is logged instead of aborting
     * onViewCreated, and the remaining setup still runs.
     */
    private fun setupPaymentPagerSafely() {
        try {
            setupPaymentPager()
        } catch (e: Exception) {
            Log.e("SettingsFragment", "setupPaymentPager error", e)
        }
    }

    /**
     * The listener fires on every global layout pass of the root. That is how
     * updateScrollViewPadding follows size changes of the toolbar and of the host's bottom views.
     */
    private fun registerLayoutListener() {
        layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            onGlobalLayoutChanged()
        }
        binding.root.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
    }

    private fun onGlobalLayoutChanged() {
        if (!isAdded || context == null) return
        updateScrollViewPadding()
    }

    /**
     * Both fades last 200 ms, and fillAfter keeps their end alpha. The scroll listener re-checks
     * the title position on every scroll change of scrollView2.
     */
    private fun setupToolbarAnimations() {
        // initialize animations
        fadeInAnimation = AlphaAnimation(0f, 1f).apply {
            duration = 200L
            fillAfter = true
        }
        fadeOutAnimation = AlphaAnimation(1f, 0f).apply {
            duration = 200L
            fillAfter = true
        }
        // show or hide the toolbar title while scrolling
        binding.content.scrollView2.setOnScrollChangeListener(
            NestedScrollView.OnScrollChangeListener { _, _, _, _, _ ->
                checkAndUpdateToolBarTitleVisibility()
            }
        )
    }

    /**
     * Logs an overlay-show event, then reuses any dialog already added under permission_dialog, so
     * repeated calls configure that same instance. The first option opens app details, the second
     * does nothing, and the third stores the never-ask flag. The callbacks capture only a
     * WeakReference and the package name.
     */
    private fun showAllowNotificationDialog() {
        if (!isAdded || activity == null) {
            Log.d("SettingsFragment", "showAllowNotificationDialog: Fragment not attached, skipping")
            return
        }
        val activity = requireActivity()
        val packageName = activity.packageName
        val fragmentReference = WeakReference(this)
        EventFactory.overlayShow().setScreenName(getScreen()).setOverlayName("notification_permission_settings").setOverlayType("dialog").build(activity)
        val existing = activity.supportFragmentManager.findFragmentByTag("permission_dialog") as? OptionDialogFragment
        val dialog = existing ?: OptionDialogFragment()
        dialog.setColor(Color.WHITE)
        dialog.setTitle(getString(R.string.W))
        dialog.setSubtitle(getString(R.string.r))
        val options = listOf(
            DialogOptionItem(
                text = getString(R.string.c),
                color = activity.getColor(R.color.a),
                bold = true,
                onClick = {
                    openAppDetailsSettings(fragmentReference, packageName)
                }
            ),
            DialogOptionItem(
                text = getString(R.string.T),
                color = activity.getColor(R.color.a),
                onClick = {
                    // do nothing
                }
            ),
            DialogOptionItem(
                text = getString(R.string.B),
                color = activity.getColor(R.color.a),
                onClick = {
                    markNotificationDialogDismissed(fragmentReference)
                }
            )
        )
        dialog.setItems(options)
        dialog.safeShow(activity.supportFragmentManager, "permission_dialog")
    }

    /**
     * Tries the market URI for the app's own package first. If starting it throws, the web details
     * page for the same package is opened. Both paths call skipNextAd.
     */
    private fun openStoreRating() {
        try {
            LauncherPrefs.getPreferences(requireActivity()).edit {
                putBoolean("start_system_activity", true)
            }
            startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + LauncherConfig.appPackageName))
            )
            AdManagerProvider.getInstance().getResumeAdsManager().skipNextAd()
        } catch (e: Exception) {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + LauncherConfig.appPackageName)
                )
            )
            AdManagerProvider.getInstance().getResumeAdsManager().skipNextAd()
        }
    }

    /**
     * The URL comes from a string resource. Failures are only printed, so a missing browser ends
     * silently.
     */
    private fun openPrivacyPolicy() {
        try {
            LauncherPrefs.getPreferences(requireActivity()).edit {
                putBoolean("start_system_activity", true)
            }
            val uri = Uri.parse(getString(R.string.f0))
            startActivity(Intent(Intent.ACTION_VIEW, uri))
            AdManagerProvider.getInstance().getResumeAdsManager().skipNextAd()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Builds a fresh dialog each time, after dismissing any previous one. Its width is a
     * percentage of the screen taken from an integer resource, computed with integer division; for
     * example, 1080 px at 85 gives 918 px. The background is transparent and the content behind is
     * dimmed to 0.5.
     */
    private fun showRatingDialog() {
        LauncherUtils.dismissDialog(ratingDialog)
        val dialog = Dialog(requireActivity(), R.style.f)
        ratingDialog = dialog
        dialog.setContentView(R.layout.z)
        val widthPixels = resources.displayMetrics.widthPixels
        val widthPercent = resources.getInteger(R.integer.a)
        ratingDialog?.window?.let { window ->
            val params = WindowManager.LayoutParams()
            params.copyFrom(window.attributes)
            params.width = widthPixels * widthPercent / 100
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            params.dimAmount = 0.5f
            window.attributes = params
            window.setBackgroundDrawable(ColorDrawable(0))
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
        val ratingBar = ratingDialog?.findViewById<RatingBar>(R.id.B0)
        ratingDialog?.findViewById<View>(R.id.q1)?.setOnClickListener {
            // low ratings go to feedback mail, five stars to the store
            val rating = ratingBar?.rating
            if (rating!! < 5f) {
                sendFeedbackEmail()
            } else {
                openStoreRating()
            }
            // Both buttons dismiss only a dialog that is still showing.
            if (ratingDialog?.isShowing!!) {
                ratingDialog?.dismiss()
            }
        }
        ratingDialog?.findViewById<View>(R.id.U)?.setOnClickListener {
            if (ratingDialog?.isShowing!!) {
                ratingDialog?.dismiss()
            }
        }
        ratingDialog?.show()
    }

    /**
     * Does nothing with one item or none. Any pending post of the task is removed before posting,
     * so repeated calls keep a single loop. The first advance happens 4000 ms later.
     */
    private fun startAutoScroll() {
        if (paymentAdapter.getDataSize() <= 1) return
        autoScrollEnabled = true
        handler?.let {
            val task = autoScrollTask ?: return
            it.removeCallbacks(task)
        }
        handler?.postDelayed(autoScrollTask!!, 4000L)
    }

    /**
     * autoScrollEnabled is cleared even when the handler is null, so a task already running will
     * not post itself again.
     */
    private fun stopAutoScroll() {
        autoScrollEnabled = false
        handler?.let {
            val task = autoScrollTask ?: return
            it.removeCallbacks(task)
        }
    }

    /**
     * Clears the interstitial callback first. Unless ads are removed, a value of 1 for
     * native_setting_position selects the bottom container, and 1 for new_native_setting_type
     * selects the large bottom-CTA layout; any other value, including the default 0, selects the
     * other option.
     */
    private fun loadNativeAd() {
        AdManagerProvider.getInstance().getInterLoadManager().setCallback(null)
        if (!UiUtils.hasRemovedAds()) {
            val container: FrameLayout =
                if (RemoteConfig.getInstance().getLong("native_setting_position", 0L) == 1L) {
                    binding.content.nativeAdContainerBottom
                } else {
                    binding.content.nativeAdContainer
                }
            container.tag = getScreen()
            val layoutType =
                if (RemoteConfig.getInstance().getLong("new_native_setting_type", 0L) == 1L) {
                    NativeLayoutType.NATIVE_LARGE_CTA_BOTTOM
                } else {
                    NativeLayoutType.SETTING_NEW
                }
            AdManagerProvider.getInstance().getNativeManager().loadNative(
                this,
                this,
                container,
                UiUtils.createNativeConfig(requireContext(), LauncherConfig.nativeAdId, layoutType)
            )
        }
    }

    // drop items the user already owns and apply local images
    private fun filterPaymentItems(): List<ItemPaymentPreviewModel> {
        val userData = RemoteClient.userData
        val removeAds = LauncherConfig.adsRemoved || userData.subscType.removeAds
        val premiumAi = userData.isPremiumAi
        val premium = userData.isPremium
        return payments.filter { model ->
            val ctx = context
            // For pro users, an item is hidden when proShow is exactly false, so a null proShow
            // counts as shown. For everyone else nothing is hidden at this step.
            var hidden = if (ctx != null && ProUtils.isPro(ctx)) {
                model.proShow == false
            } else {
                false
            }
            // Items that pass the pro check are then hidden when the user already owns the
            // matching purchase. For example, a user with remove-ads but no premium still sees the
            // premium offers. Class names with no match are kept.
            if (!hidden) {
                when (model.className) {
                    RemoveAdsActivity::class.java.name -> hidden = removeAds
                    PaymentAiActivity::class.java.name -> hidden = premiumAi
                    GeneralPaymentActivity::class.java.name -> hidden = premium
                }
            }
            !hidden
        }.map { model ->
            when (model.className) {
                RemoveAdsActivity::class.java.name -> model.copy(R.drawable.B)
                PaymentAiActivity::class.java.name -> model.copy(R.drawable.A)
                GeneralPaymentActivity::class.java.name -> model.copy(R.drawable.R)
                else -> model
            }
        }
    }

    /**
     * Called after the remote load and on each userDataFlow emission, always filtering the stored
     * payments list again.
     */
    private fun refreshPaymentBanner() {
        updatePaymentBanner(filterPaymentItems())
    }
}
