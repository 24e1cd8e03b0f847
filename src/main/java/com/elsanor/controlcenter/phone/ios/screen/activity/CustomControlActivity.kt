/*
 * Hosts a three-page pager whose first page holds a ControlGridEditor and whose other two pages
 * show fixed images, with a page indicator kept in step. Remote config read in onCreate decides
 * whether leaving the screen waits on an interstitial and which banner slot handling applies. Grid
 * edits set hasUnsavedEdits and reveal the Save action. Save, back and the unsaved-edits dialog's
 * positive choice all go through runAfterInterstitial, then set RESULT_OK and finish. The dialog's
 * negative choice finishes without a result. onCreate's order matters: setupPages must create
 * frameOne before observeControlItems builds the editor in it.
 */
package com.elsanor.controlcenter.phone.ios.screen.activity

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import app.ads.applySavedLocale
import app.base.BaseActivity
import app.controlcenter.apps.AppListViewModel
import binding.ImageBinding
import app.controlcenter.binding.PagerBinding
import app.controlcenter.customize.ControlGridEditor
import app.controls.sheets.ControllerSearchSheet
import app.controls.sheets.DialogActions
import app.controls.sheets.UnsavedEditsDialog
import common.EventTracker
import common.bindTopBar
import app.ui.dialog.dismissIfVisible
import app.ui.dialog.showDialog
import ads3.AdManagerProvider
import ads3.AppConfig
import com.elsanor.controlcenter.phone.ios.R
import event.OverlayType
import com.example.controlcenter.util.ContextUtils
import com.example.controlcenter.util.clearBackground
import com.example.controlcenter.util.dp
import com.example.controlcenter.util.getWallpaperAPI
import com.example.controlcenter.util.getWallpaperGallery
import com.example.controlcenter.util.getWallpaperMode
import com.example.controlcenter.util.getWallpaperType
import com.example.controlcenter.util.WallpaperUtils.hideView
import com.example.controlcenter.util.loadBackground
import com.example.controlcenter.util.setBackgroundRes
import com.example.controlcenter.util.WallpaperUtils.showView
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import pager.ControlPagerAdapter
import app.controlcenter.model.ControlItem

class CustomControlActivity : BaseActivity(), DialogActions {

    /**
     * Inflated in onCreate and also used directly by ControlSaveCollector.
     */
    internal lateinit var binding: PagerBinding

    /**
     * Assigned in observeControlItems. hideLoading and the collector use it, so they must not run
     * before that assignment.
     */
    internal lateinit var controlPreviewInflater: ControlGridEditor
    private lateinit var addControlViewModel: AppListViewModel
    /**
     * True skips the interstitial in runAfterInterstitial and runs the callback at once.
     */
    private var interstitialDisabled: Boolean = false

    /**
     * Empty container that observeControlItems hands to the grid editor. The other two frames hold
     * image pages.
     */
    private lateinit var frameOne: FrameLayout
    private lateinit var frameTwo: FrameLayout
    private lateinit var frameThree: FrameLayout
    /**
     * Set true by the editor's onListChange and cleared by the collector when the flag turns true.
     * It decides whether back shows the unsaved-edits dialog.
     */
    internal var hasUnsavedEdits = false
    /**
     * Read from the "control_ads_type" config in onCreate. The default 0 hides the ad frame.
     */
    private var adsType: Int = 0

    /**
     * Kept so onConfigurationChanged can dismiss the sheet.
     */
    private var addControlDialog: ControllerSearchSheet? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState); applySavedLocale()
        binding = PagerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Tablet layouts are locked to portrait, and all other devices follow the user's rotation
        // setting.
        requestedOrientation =
            if (ContextUtils.isTabletLayout(this)) ActivityInfo.SCREEN_ORIENTATION_PORTRAIT else ActivityInfo.SCREEN_ORIENTATION_FULL_USER
        addControlViewModel = ViewModelProvider(this).get(AppListViewModel::class.java)
        // Sets the flag to true before observeControlItems starts collecting it.
        showLoading()
        setupPages()
        pushImpEvent()
        this.interstitialDisabled =
            AppConfig.getInstance().getBoolean("config_inter_screen_custom_controller_disable")
        // Config stores a Long, which is narrowed to Int before loadAdForType switches on it.
        adsType = AppConfig.getInstance().getLongOrDefault("control_ads_type", 0L).toInt()
        setupTopBar()
        loadAdForType()
        observeControlItems()
    }

    private fun loadAdForType() {
        // Any value outside 1 to 4, including the default 0, hides the ad frame instead.
        when (adsType) {
            // Every ad type fills the slot through the main banner manager (no fill offline).
            1, 2, 3, 4 -> AdManagerProvider.getInstance().mainBannerManager.hideBannerDefault(this, binding.adFrame)
            else -> hideView(binding.adFrame)
        }
    }

    /**
     * Builds the three pages and links pager and indicator both ways: swiping updates the
     * indicator, and tapping the indicator moves the pager.
     */
    private fun setupPages() {
        frameOne = FrameLayout(this)
        frameTwo = FrameLayout(this).apply {
            val pageImage = ImageBinding.inflate(layoutInflater)
            pageImage.imageView.setImageResource(R.drawable.img_control_page_two)
            addView(pageImage.root)
        }
        frameThree = FrameLayout(this).apply {
            val pageImage = ImageBinding.inflate(layoutInflater)
            pageImage.imageView.setImageResource(R.drawable.img_control_page_three)
            addView(pageImage.root)
            // Only the third page gets 40dp horizontal padding.
            setPadding(40.dp, 0, 40.dp, 0)
        }

        val pages = listOf(frameOne, frameTwo, frameThree)
        binding.viewPager.adapter = ControlPagerAdapter(pages)
        val iconRes = listOf(
            com.example.controlcenter.R.drawable.ic_page_indicator_one,
            com.example.controlcenter.R.drawable.ic_page_indicator_two,
            com.example.controlcenter.R.drawable.ic_page_indicator_three
        )
        binding.pageIndicator.setIndicatorImages(iconRes)
        binding.pageIndicator.setPageCount(pages.size)
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                binding.pageIndicator.setCurrentPage(position)
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
        binding.pageIndicator.setOnPageIndicatorListener { page ->
            binding.viewPager.setCurrentItem(page)
        }
    }

    /**
     * With no API and no gallery wallpaper stored, type 2 hides the view and any other type shows
     * the default drawable. Otherwise, type 2 clears the view and type 1 loads by mode. For
     * example, type 1 with mode 4 loads the gallery wallpaper. Other types and modes leave the
     * view as it was. onResume calls this each time the screen returns.
     */
    private fun updateBackground() {
        if (getWallpaperAPI().isEmpty() && getWallpaperGallery().isEmpty()) {
            if (getWallpaperType() == 2) {
                hideView(binding.backgroundCustomController)
            } else {
                showView(binding.backgroundCustomController)
                setBackgroundRes(com.example.controlcenter.R.drawable.bg_default_wallpaper, binding.backgroundCustomController)
            }
            return
        }
        if (getWallpaperType() == 2) {
            clearBackground(binding.backgroundCustomController)
        } else if (getWallpaperType() == 1) {
            showView(binding.backgroundCustomController)
            // 3 loads the API wallpaper, 4 the gallery wallpaper
            when (getWallpaperMode()) {
                3 -> loadBackground(binding.backgroundCustomController, getWallpaperAPI())
                4 -> loadBackground(binding.backgroundCustomController, getWallpaperGallery())
                else -> {}
            }
        }
    }

    /**
     * Sets the flag to false, which the collector handles by turning editing off, and saves the
     * grid layout. Both the Save action and onPositive call it before leaving.
     */
    internal fun hideLoading() {
        addControlViewModel.isSearchVisible.value = false
        controlPreviewInflater.saveLayout()
    }

    /**
     * The Intent carries no extras, so callers only learn that the result was OK.
     */
    internal fun setResultOk() {
        setResult(Activity.RESULT_OK, Intent())
    }

    private fun setupTopBar() {
        binding.topBar.actionBtn.setColorFilter(getColor(R.color.top_bar_action))
        binding.topBar.bindTopBar(
            title = getString(R.string.custom_control_title),
            onBack = {
                handleBack()
                ContextUtils.logEvent(this, "click", "btn_back", getScreen())
            })
    }

    /**
     * With unsaved edits, this logs the dialog view and shows UnsavedEditsDialog, whose choices
     * come back through onPositive and onNegative. Otherwise it leaves with RESULT_OK after the
     * interstitial step.
     */
    private fun handleBack() {
        if (hasUnsavedEdits) {
            val dialog = UnsavedEditsDialog().apply {
                setActions(this@CustomControlActivity)
            }
            EventTracker.logScreenEvent(
                this,
                getScreen(),
                "unsaved_edit",
                OverlayType.DIALOG
            )
            dialog.showDialog(supportFragmentManager, "dialog_unsaved_edits")
        } else {
            runAfterInterstitial {
                setResultOk()
                finish()
            }
        }
    }

    /**
     * When interstitials are not disabled, onComplete runs from showInterstitialAd's callback, so
     * setting the result and finishing waits for that callback.
     */
    internal fun runAfterInterstitial(onComplete: () -> Unit) {
        if (!interstitialDisabled) {
            showInterstitialAd(true) {
                onComplete.invoke()
            }
        } else {
            onComplete.invoke()
        }
    }

    private fun showAddControlDialog(item: ControlItem?, index: Int?) {
        // Reuses a sheet already registered under this tag rather than creating a second one.
        val existingDialog = supportFragmentManager.findFragmentByTag("add_control_dialog")
        val dialog = (existingDialog as? ControllerSearchSheet) ?: ControllerSearchSheet()
        dialog.setBlurSource(binding.root)
        dialog.onItemSelected = { selected ->
            if (item != null && index != null) {
                controlPreviewInflater.replaceItem(index, selected)
            } else {
                controlPreviewInflater.addItem(selected)
            }
            // item type codes of the selected control
            when (selected.type) {
                1 -> ContextUtils.logEvent(
                    this,
                    "select",
                    "btn_flash_light",
                    getScreen()
                )

                2 -> ContextUtils.logEvent(
                    this,
                    "select",
                    "btn_timer",
                    getScreen()
                )

                3 -> ContextUtils.logEvent(
                    this,
                    "select",
                    "btn_calculator",
                    getScreen()
                )

                4 -> ContextUtils.logEvent(
                    this,
                    "select",
                    "btn_camera",
                    getScreen()
                )

                5 -> ContextUtils.logEvent(
                    this,
                    "select",
                    "btn_screen_recorder",
                    getScreen()
                )

                7 -> ContextUtils.logEvent(
                    this,
                    "select",
                    "btn_battery",
                    getScreen()
                )

                8 -> ContextUtils.logEvent(
                    this,
                    "select",
                    "btn_voice_recorder",
                    getScreen()
                )

                9 -> ContextUtils.logEvent(
                    this,
                    "select",
                    "btn_setting",
                    getScreen()
                )

                10 -> ContextUtils.logEvent(
                    this,
                    "select",
                    "btn_display",
                    getScreen()
                )

                else -> {}
            }
        }
        addControlDialog = dialog
        EventTracker.logScreenEvent(
            this,
            getScreen(),
            "add_item_control",
            OverlayType.DIALOG
        )
        addControlDialog?.showDialog(supportFragmentManager, "add_control_dialog")
    }

    private fun showLoading() {
        addControlViewModel.isSearchVisible.value = true
    }

    private fun observeControlItems() {
        // When the activity is already finishing or destroyed, neither the editor nor the
        // collector is created.
        if (isFinishing || isDestroyed) return
        val items = addControlViewModel.recentApps
        controlPreviewInflater = ControlGridEditor(
            this, frameOne, items,
            onItemClick = { item, index ->
                if (item != null) {
                    showAddControlDialog(item, index)
                } else {
                    showAddControlDialog(null, null)
                }
            },
            onListChange = {
                addControlViewModel.installedItems.value = it
                binding.topBar.actionBtn.visibility = View.VISIBLE
                binding.topBar.llGradient.visibility = View.VISIBLE
                hasUnsavedEdits = true
            },
            false,
        ).apply { initialize() }
        val collector = ControlSaveCollector(this)
        // Collection is tied to lifecycleScope and stops with the activity. collectLatest cancels
        // a still-running onEnabledChanged when a newer value arrives.
        lifecycleScope.launch {
            addControlViewModel.isSearchVisible.collectLatest {
                collector.onEnabledChanged(it)
            }
        }
    }

    override fun enableEdgeToEdge() {
        // Makes the status bar transparent with the dark style.
        this.enableEdgeToEdge(statusBarStyle = SystemBarStyle.dark(Color.TRANSPARENT))
    }

    /**
     * This is the positive choice from the unsaved-edits dialog. It saves and leaves exactly like
     * the Save action.
     */
    override fun onPositive() {
        hideLoading()
        runAfterInterstitial {
            setResultOk()
            finish()
        }
    }

    override fun isInterstitialEnabled(): Boolean {
        // Uses a different config key from the one that fills interstitialDisabled in onCreate.
        return AppConfig.getInstance().getBoolean("config_inter_screen_custom_controller")
    }

    override fun applyInsets(view: View) {
        // Pads the root container by the system bar and cutout insets. Returning CONSUMED stops
        // the insets from reaching child views.
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            val sysBars = insets.getInsets(
                WindowInsetsCompat.Type.systemBars() or
                        WindowInsetsCompat.Type.displayCutout()
            )
            binding.ctlConstrain.setPadding(
                sysBars.left,
                sysBars.top,
                sysBars.right,
                sysBars.bottom
            )
            WindowInsetsCompat.CONSUMED
        }
    }

    /**
     * Logs the swipe, then takes the same path as the top bar's back button.
     */
    override fun onBackPressedHook() {
        super.onBackPressedHook()
        ContextUtils.logEvent(this, "swipe", "swipe_back", getScreen())
        handleBack()
    }

    override fun getScreen(): String = "customize_controllers_scr"

    override fun onResume() {
        super.onResume()
        updateBackground()
    }

    /**
     * Finishes without calling saveLayout or setResultOk, so the edits are dropped and no OK
     * result is sent.
     */
    override fun onNegative() {
        finish()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Closes the add-control sheet on configuration changes that this activity handles itself.
        addControlDialog?.dismissIfVisible()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the banner bound to adFrame once the activity is destroyed.
        AdManagerProvider.getInstance().mainBannerManager.releaseBanner(binding.adFrame)
    }
}
