/*
 * Runs the launcher's general settings screen: an icon size slider with live previews of the icon,
 * its label and its grid cell, plus switches for full screen, auto arrange, flexible label size,
 * hiding app names and blur. Each switch writes its preference to LauncherPrefs at once and logs a
 * click event. The slider only changes in-memory progress and the previews; the chosen size is
 * written in onStop, and only if it differs from the loaded one. onCreate must assign binding and
 * mAppState and read the flexible text preference before loadIconSize, because the preview math
 * reads all three.
 */
package com.norravo.common.settings.general

import ads3.AdManagerProvider
import ads3.AppConfig
import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import androidx.core.content.edit
import base.BaseActivity
import com.norravo.common.osview.view.OsSliderView
import com.norravo.common.osview.view.OsSwitchView
import com.norravo.common.settings.R
import com.quaravex.eventlog.lib.common.EventScreen
import app.settings.binding.ContainerBinding
import launcher.category.LauncherConfig
import launcher.category.LauncherPrefs
import launcher.category.PrefKeys
import app.services2.IconFactoryProvider
import app.services2.ServiceLocator
import app.json.types.buildNativeAd

class GeneralActivity : BaseActivity(), OsSliderView.ProgressChangedListener, OsSliderView.ValueChangedListener, EventScreen {
    private lateinit var binding: ContainerBinding
    private lateinit var mAppState: IconFactoryProvider
    /**
     * Slider progress as last loaded or saved; onStop compares it with iconSizeProgress to decide
     * whether a write is needed.
     */
    private var savedIconSize = 0
    /**
     * Current slider position from 0 to sliderRange, not a percent; convert with progressToSize
     * before showing or storing it.
     */
    private var iconSizeProgress = 0
    private var savedHideAppName = false
    private var hideAppName = false
    /**
     * Combined with the offset in progressToSize, a range of 40 makes the slider span 80% to 120%.
     */
    private val sliderRange = 40
    private var savedFlexibleTextSize = true
    private var flexibleTextSize = true

    private fun setupHeader() {
        binding.content.header.title.text = getString(R.string.title_general)
        binding.content.header.backContainer.backButton.setOnClickListener {
            onBackClicked(this, it)
        }
    }

    /**
     * Sizes the label preview in pixels from the gap between the scaled icon and the cell edge.
     * Example: cell 200 px, grid icon 120 px, progress 20 (100%) gives (200 - 120) / 2 * 0.5 = 20
     * px on a phone.
     */
    private fun updateTextPreviewSize(gridIconSize: Float) {
        val isFolded = mAppState.deviceProfile().isFolded()
        val realWidth = mAppState.deviceProfile().cell().size()
        // With flexible size off the unscaled grid icon is used, so moving the slider leaves the
        // label size unchanged.
        var paddingSize = if (flexibleTextSize) (gridIconSize * (progressToSize(iconSizeProgress) / 100F)) else gridIconSize
        // Folded is tested first, so a folded tablet uses the 0.5 factor, not 0.7.
        val padding = if (isFolded) {
            ((realWidth - paddingSize) / 2F) * 0.5F
        } else {
            if (mAppState.deviceProfile().isTablet()) {
                ((realWidth - paddingSize) / 2F) * 0.7F
            } else {
                ((realWidth - paddingSize) / 2F) * 0.5F
            }
        }
        // Truncates to whole pixels before applying, so 20.9 becomes 20.
        val size = padding.toInt()
        binding.content.textPreview.setTextSize(TypedValue.COMPLEX_UNIT_PX, size.toFloat())
    }

    // The slider's middle position stands for 100%
    private fun sizeToProgress(value : Int) : Int {
        // Example: a stored 100% maps to progress 20 and 120% to 40.
        return value - (100 - sliderRange / 2)
    }
    /**
     * Progress exactly at the middle logs no event; the percent and the pending-update flag are
     * written in two separate edits, then savedIconSize is moved so a later onStop skips the
     * write.
     */
    private fun saveIconSize() {
        if (iconSizeProgress > sliderRange / 2) {
            pushActionEvent("select", "icon_size_bigger")
        } else if (iconSizeProgress < sliderRange / 2) {
            pushActionEvent("select", "icon_size_smaller")
        }
        LauncherPrefs.getPreferences(this@GeneralActivity).edit {
            putInt("app_icon_size_change_v2", progressToSize(iconSizeProgress))
        }
        LauncherPrefs.getPreferences(this@GeneralActivity).edit {
            putBoolean("pending_update_app_icon_size_change", true)
        }
        savedIconSize = iconSizeProgress
    }

    private fun progressToSize(value: Int): Int {
        // Example: progress 0 gives 80% and progress 40 gives 120%.
        return value + (100 - sliderRange / 2)
    }

    private fun loadIconSize() {
        // Defaults to 100%, so with nothing stored the slider starts at progress 20.
        val savedValue: Int =
            LauncherPrefs.getPreferences(this@GeneralActivity).getInt("app_icon_size_change_v2", 100)
        savedIconSize = sizeToProgress(savedValue)
        iconSizeProgress = savedIconSize
        // The maximum is set before the current value so the slider can take any progress up to
        // 40.
        binding.content.iconSizeSlider.maxValue = sliderRange
        binding.content.iconSizeSlider.setCurrentValue(savedIconSize.toFloat())
        binding.content.iconSizeText.text = "${progressToSize(savedIconSize)}%"
        // The icon preview is the profile's icon size scaled by the percent, e.g. 120 px at 110%
        // becomes 132 px.
        val iconSize = mAppState.deviceProfile().iconSize() * (progressToSize(savedIconSize) /100F)
        binding.content.iconPreview.layoutParams = binding.content.iconPreview.layoutParams.apply {
            width = iconSize.toInt()
            height = iconSize.toInt()
        }
        val gridIconSize = mAppState.deviceProfile().iconSize()
        updateTextPreviewSize(gridIconSize)

        val size = mAppState.deviceProfile().cell().size()
        // Makes the cell preview a square of the profile's cell size, the same width
        // updateTextPreviewSize measures against.
        binding.content.cellPreview.layoutParams.apply {
            width = size
            height = size
        }
    }

    /**
     * Repeats the preview steps of loadIconSize for the live slider value; nothing is persisted
     * here.
     */
    override fun onValueChanged(newValue: Float) {
        iconSizeProgress = newValue.toInt()
        binding.content.iconSizeText.text = "${progressToSize(iconSizeProgress)}%"
        val iconSize = mAppState.deviceProfile().iconSize() * (progressToSize(iconSizeProgress) / 100F)
        binding.content.iconPreview.layoutParams = binding.content.iconPreview.layoutParams.apply {
            width = iconSize.toInt()
            height = iconSize.toInt()
        }
        val gridIconSize = mAppState.deviceProfile().iconSize()
        updateTextPreviewSize(gridIconSize)
    }

    /**
     * Registered with the slider but empty, so the previews follow onValueChanged only.
     */
    override fun onProgressChanged(newValue: Float) {
    }

    override fun getContext(): Context {
        return this
    }

    /**
     * Used as the screen name for events and as the ad container's tag.
     */
    override fun getScreen(): String {
        return "general"
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ContainerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        pushImpEvent()
        // Must be set before loadIconSize and any switch handler, which all read deviceProfile
        // through it.
        mAppState = ServiceLocator.launcherAppState(getContext())
        setupHeader()
        binding.content.iconSizeSlider.setProgressChangedListener(this)
        binding.content.iconSizeSlider.setValueChangedListener(this)
        binding.content.switchFullScreen.setSwitchChecked(LauncherPrefs.getPreferences(this).getBoolean("full_screen_option", false))
        binding.content.switchFullScreen.setCheckChangeListener{ view, enable ->
            onFullScreenChanged(this, view, enable)
        }
        binding.content.switchAutoArrange.setSwitchChecked(LauncherPrefs.getPreferences(this).getBoolean("pref_auto_arrange", false))
        binding.content.switchAutoArrange.setCheckChangeListener { view, enable ->
            onAutoArrangeChanged(this, view, enable)
        }
        // Read before loadIconSize, because updateTextPreviewSize picks its formula from this
        // flag.
        flexibleTextSize = LauncherPrefs.getPreferences(this).getBoolean("pref_flexible_icon_text_size_enable", true)
        savedFlexibleTextSize = flexibleTextSize
        binding.content.switchFlexibleTextSize.setSwitchChecked(flexibleTextSize)
        binding.content.switchFlexibleTextSize.setCheckChangeListener { view, enable ->
            onFlexibleTextSizeChanged(this, view, enable)
        }


        hideAppName = LauncherPrefs.getPreferences(this).getBoolean("pref_hide_app_name", false)
        savedHideAppName = hideAppName
        // Hides the label preview up front so the screen matches the stored hide-app-name choice.
        binding.content.textPreview.visibility = if (hideAppName) View.GONE else View.VISIBLE
        binding.content.switchHideAppName.setSwitchChecked(hideAppName)
        binding.content.switchHideAppName.setCheckChangeListener { view, enable ->
            onHideAppNameChanged(this, view, enable)
        }
        // The blur switch is nullable in the binding, so it is only set up when the layout
        // provides it.
        binding.content.switchBlurEffect?.apply {
            setSwitchChecked(LauncherPrefs.getPreferences(this@GeneralActivity).getBoolean("pref_blur_effect_enable", true))
            setCheckChangeListener { view, enable ->
                onBlurEffectChanged(this@GeneralActivity, view, enable)
            }
        }
        loadIconSize()
        // Passes the selected launcher category only when the remote config flag is on; otherwise
        // an empty string is passed.
        val adManager = AdManagerProvider.instance.activityNativeAdManager
        adManager.loadNativeAd(
            this@GeneralActivity,
            this@GeneralActivity,
            binding.content.adContainer.apply { tag = getScreen() },
            buildNativeAd(this@GeneralActivity, if(AppConfig.instance.getBoolean("show_native_weather_config")) LauncherConfig.selectedCategory else "", nativeAdStyle()),
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Skips the ad cleanup when onCreate never reached the inflate step and binding stays
        // unassigned.
        if (this::binding.isInitialized) {
            AdManagerProvider.instance.mainBannerManager.destroyAd(binding.content.adContainer)
        }
    }

    override fun onStop() {
        super.onStop()
        // Icon size is persisted only here, so an unchanged slider causes no write and no size
        // event.
        if (savedIconSize != iconSizeProgress) {
            saveIconSize()
        }
    }

    private fun onBackClicked(activity: GeneralActivity, it: View) {
        activity.finish()
    }

    private fun onFullScreenChanged(activity: GeneralActivity, view: OsSwitchView, it: Boolean) {
        LauncherPrefs.getPreferences(activity).edit {
            putBoolean("full_screen_option", it)
        }
        activity.pushActionEvent("click", PrefKeys.enableDisableKey(it, "full_screen"))
    }

    private fun onAutoArrangeChanged(activity: GeneralActivity, view: OsSwitchView, it: Boolean) {
        LauncherPrefs.getPreferences(activity).edit {
            putBoolean("pref_auto_arrange", it)
        }
        activity.pushActionEvent("click", PrefKeys.enableDisableKey(it, "auto_arrange"))
    }


    /**
     * Updates the flag before recomputing the preview, since updateTextPreviewSize reads it; also
     * marks the icon size change as pending.
     */
    private fun onFlexibleTextSizeChanged(activity: GeneralActivity, view: OsSwitchView, it: Boolean) {
        activity.flexibleTextSize = it
        activity.updateTextPreviewSize(activity.mAppState.deviceProfile().iconSize())
        activity.pushActionEvent("click", PrefKeys.enableDisableKey(it, "flexible_text_size"))
        LauncherPrefs.getPreferences(activity).edit {
            putBoolean("pref_flexible_icon_text_size_enable", it)
        }
        LauncherPrefs.getPreferences(activity).edit {
            putBoolean("pending_update_app_icon_size_change", true)
        }
    }

    /**
     * Toggles the label preview at once and, like the flexible switch, sets the pending icon size
     * update flag.
     */
    private fun onHideAppNameChanged(activity: GeneralActivity, view: OsSwitchView, it: Boolean) {
        activity.hideAppName = it
        activity.binding.content.textPreview.visibility = if(it )View.GONE else View.VISIBLE
        activity.pushActionEvent("click", PrefKeys.enableDisableKey(it, "hide_app_name"))
        LauncherPrefs.getPreferences(activity).edit {
            putBoolean("pref_hide_app_name", it)
        }
        LauncherPrefs.getPreferences(activity).edit {
            putBoolean("pending_update_app_icon_size_change", true)
        }
    }

    /**
     * Unlike the hide-name and flexible switches, this writes only its own preference and sets no
     * pending update flag.
     */
    private fun onBlurEffectChanged(activity: GeneralActivity, view: OsSwitchView, it: Boolean) {
        activity.pushActionEvent("click", PrefKeys.enableDisableKey(it, "blur_effect"))
        LauncherPrefs.getPreferences(activity).edit {
            putBoolean("pref_blur_effect_enable", it)
        }
    }
}
