/*
 * Settings screen for general launcher options: four switches, an icon-size seek bar with a live
 * icon and label preview, a link to workspace transition settings behind an interstitial ad, and a
 * native ad slot. Switch changes are written to shared preferences at once, while the icon size is
 * only previewed while dragging and is saved in onStop. Two seek values are kept for this: the
 * last saved one and the live one. The preview needs mAppState, so it must be set before
 * updateIconPreview or any callback runs.
 */
package com.android.launcher3.settings.general

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.widget.SeekBar
import com.android.launcher3.LauncherAppState
import com.android.launcher3.Utilities
import com.norravo.common.launcher.ads.common.AdsUtil
import com.android.launcher3.settings.common.BaseSettingsActivity
import com.android.launcher3.settings.custom.SwitchView
import com.android.launcher3.settings.worksapcetransition.WorkspaceTransitionActivity
import com.android.launcher3.tracking.TrackingLabels
import com.norravo.common.ads.adapter.config.AdManagerProvider
import com.norravo.common.ads.adapter.config.AppConfig
import com.norravo.common.ads.adapter.inter.InterLoadManager
import com.norravo.common.ads.adapter.nativead.NativeConfig
import com.elsanor.dortanix.pro.databinding.ActivityGeneralBinding
import com.alretra.dortanix.R
import com.quaravex.eventlog.lib.common.EventScreen

class GeneralActivity : BaseSettingsActivity(), SeekBar.OnSeekBarChangeListener,
    SwitchView.OnCheckedChangeListener, EventScreen {
    private lateinit var binding: ActivityGeneralBinding
    private lateinit var mAppState: LauncherAppState
    /**
     * Sets the seek bar range: seek 0..40 maps to 80..120 percent.
     */
    private val MAX_CHANGE_DELTA_IN_PERCENT: Int = 40

    /**
     * Seek value last written to preferences; onStop compares it with newProgress to decide
     * whether to save.
     */
    private var curProgress = 0
    /**
     * Live seek value from the bar, read by the preview, the text-size calculation and the save.
     */
    private var newProgress = 0
    private var oldFlexibleTextSize = true;
    private var newFlexibleTextSize = true;

    override fun getScreen(): String {
        return "general"
    }

    private val interLoadManager: InterLoadManager by lazy {
        AdManagerProvider.getInstance().interLoadManager
    }

    /**
     * Returned as the context that calculateTextSize uses to get the device profile.
     */
    override fun getContext(): Context {
        return this
    }

    override fun onCheckedChanged(switchView: SwitchView?, isChecked: Boolean) {
        val editor = Utilities.getPrefs(this).edit()
        when (switchView?.id) {
            R.id.hide_nav -> {
                pushActionEvent("click", TrackingLabels.enable(isChecked, "full_screen"))
                editor.putBoolean("full_screen_option", isChecked)
                editor.apply()
            }
            R.id.switch_auto_arrange -> {
                pushActionEvent("click", TrackingLabels.enable(isChecked, "auto_arrange"))
                editor.putBoolean("pref_auto_arrange", isChecked)
                editor.apply()
            }
            // newFlexibleTextSize is assigned first because calculateTextSize reads it to decide
            // whether the preview text follows the icon scale.
            R.id.flexible_text_size -> {
                newFlexibleTextSize = isChecked
                calculateTextSize(mAppState.invariantDeviceProfile.iconSize)
                pushActionEvent("click", TrackingLabels.enable(isChecked, "flexible_text_size"))
                editor.putBoolean("pref_flexible_icon_text_size_enable", isChecked)
                // Flags that app icon sizes must be rebuilt, the same flag the icon-size save
                // sets.
                editor.putBoolean("pending_update_app_icon_size_change", true)
                editor.apply()
            }
            R.id.switch_blur_effect -> {
                pushActionEvent("click", TrackingLabels.enable(isChecked, "blur_effect"))
                editor.putBoolean("pref_blur_effect_enable", isChecked)
                editor.apply()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityGeneralBinding.inflate(layoutInflater)
        setContentView(binding.root)
        pushImpEvent()
            mAppState = LauncherAppState.getInstance(this)
            actionBack()
            binding.general.iconSeekbar.setOnSeekBarChangeListener(this)
            binding.general.hideNav.setOnCheckedChangeListener(this)
            binding.general.hideNav.isChecked = Utilities.isFullScreenOption(this)
            binding.general.switchAutoArrange.isChecked = Utilities.isAutoArrange(this)
            binding.general.switchAutoArrange.setOnCheckedChangeListener(this)
            // For these switches the stored value is applied before the listener is attached, so
            // setting it does not fire onCheckedChanged or log a click.
            oldFlexibleTextSize = Utilities.isFlexibleIconTextSizeEnable(this)
            newFlexibleTextSize = oldFlexibleTextSize
            binding.general.flexibleTextSize.isChecked = oldFlexibleTextSize
            binding.general.flexibleTextSize.setOnCheckedChangeListener(this)
            binding.general.workspaceTransition.setOnClickListener {
                onCreateInterClick()
            }
            binding.general.switchBlurEffect.isChecked = Utilities.isBlurEffectEnable(this)
            binding.general.switchBlurEffect.setOnCheckedChangeListener(this)
            // Runs after mAppState and the seek bar listener are set; setting the bar's progress
            // there also invokes onProgressChanged with the same value.
            updateIconPreview()

            val adManager = AdManagerProvider.getInstance().activityNativeAdManager
            adManager.applyNativeAd(
                this,
                this,
                binding.general.bannerAdFrame.apply { tag = screen },
                NativeConfig.Builder()
                    .setId(if (AppConfig.getInstance().getBoolean("show_native_weather_config")) AdsUtil.getHomeSettingsNativeId() else "")
                    .setType(nativeType)
                    .build()
            )
        }

    override fun onDestroy() {
        super.onDestroy()
            // Clears any ads held in the frame when the screen is destroyed.
            AdManagerProvider.getInstance().bannerAdManager.clearAds(binding.general.bannerAdFrame)
        }

    // Seek bar runs 0..MAX_CHANGE_DELTA_IN_PERCENT, centred on 100 percent.
    private fun percentValueToSeek(percent: Int): Int {
        // Example: a stored scale of 1.0 gives round(100) = 100, and 100 - 80 = seek 20.
        return percent - (100 - MAX_CHANGE_DELTA_IN_PERCENT / 2)
    }

    private fun seekValueToPercent(seekValue: Int): Int {
        // Inverse of percentValueToSeek: seek 0 gives 80, seek 40 gives 120.
        return 100 - MAX_CHANGE_DELTA_IN_PERCENT / 2 + seekValue
    }

    /**
     * Only updates the preview; nothing is persisted here, so dragging back and forth costs no
     * writes. fromUser is ignored, so programmatic changes refresh the preview too.
     */
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        newProgress = progress
        binding.general.iconSeekbarValue.text = "${seekValueToPercent(newProgress)}%"
        val previewSizeAfterChanged: Float =
            (mAppState.invariantDeviceProfile.iconSize * (seekValueToPercent(newProgress) / 100f))
        val params = binding.general.iconPreview.layoutParams
        params.apply {
            this.height = previewSizeAfterChanged.toInt()
            this.width = previewSizeAfterChanged.toInt()
        }
        binding.general.iconPreview.layoutParams = params
        calculateTextSize(mAppState.invariantDeviceProfile.iconSize)
    }

    /**
     * The preview text size is half the vertical gap left in a cell by the icon, scaled by 0.5 on
     * fold-out devices, 0.7 on phones and 0.5 otherwise. Example: cell height 200 px, icon 100 px,
     * flexible on at 120 percent gives a 120 px icon, gap 80, half 40, times 0.7 on a phone = 28
     * px.
     */
    private fun calculateTextSize(originalIconSize: Float) {
        val isFoldOut = mAppState.invariantDeviceProfile.isFoldOut
        val cellHeight = mAppState.invariantDeviceProfile.getDeviceProfile(context).cellHeightPx
        var iconPercent = seekValueToPercent(newProgress)
        var originalIconSize = originalIconSize
        // With flexible text size off, the unscaled icon size is used, so the text preview ignores
        // the seek bar.
        if (newFlexibleTextSize) {
            originalIconSize *= (iconPercent / 100f)
        }
        val gapTopBottom = cellHeight - originalIconSize
        val textMarginTop = ((gapTopBottom / 2)
                * (if (isFoldOut) 0.5f else if (mAppState.invariantDeviceProfile.isPhone) 0.7f else 0.5f)).toInt()
        binding.general.textPreview.setTextSize(TypedValue.COMPLEX_UNIT_PX, textMarginTop.toFloat())
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {

    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {

    }

    override fun onStop() {
        super.onStop()
            // Saves only when the live value differs from the last saved one, so leaving without
            // moving the bar writes nothing.
            if (curProgress != newProgress) {
                saveIconSizeChanged()
            }
        }

    private fun saveIconSizeChanged() {
            // Seek 20 is 100 percent; an exact 100 percent logs no size event but is still saved.
            if (newProgress > MAX_CHANGE_DELTA_IN_PERCENT / 2) {
                pushActionEvent("select", "icon_size_bigger")
            } else if (newProgress < MAX_CHANGE_DELTA_IN_PERCENT / 2) {
                pushActionEvent("select", "icon_size_smaller")
            }
            Utilities.setIconSizeScale(this, seekValueToPercent(newProgress) / 100f)
            Utilities.getPrefs(this).edit()
                .putBoolean("pending_update_app_icon_size_change", true).apply()
            // Marks the new value as saved so a later onStop does not save it again.
            curProgress = newProgress
        }

    private fun updateIconPreview() {
            // Rounds the stored scale to a whole percent and converts it to a seek value; both
            // tracked values start equal, so nothing is saved unless the user moves the bar.
            curProgress = percentValueToSeek(Math.round(Utilities.getIconSizeScale(this) * 100))
            newProgress = curProgress
            // The max is set before the progress so the progress is placed within the 0..40 range.
            binding.general.iconSeekbar.max = MAX_CHANGE_DELTA_IN_PERCENT
            binding.general.iconSeekbar.progress = curProgress
            binding.general.iconSeekbarValue.text = "${seekValueToPercent(curProgress)}%"
            val previewSize =
                (mAppState.invariantDeviceProfile.iconSize * (seekValueToPercent(curProgress) / 100f))
            val params = binding.general.iconPreview.layoutParams
            params.apply {
                this.height = previewSize.toInt()
                this.width = previewSize.toInt()
            }

            binding.general.iconPreview.layoutParams = params
            calculateTextSize(mAppState.invariantDeviceProfile.iconSize)
            val size =
                mAppState.invariantDeviceProfile.getDeviceProfile(this).cellHeightPx
            // Makes the preview container a square as wide as one cell is tall.
            binding.general.iconPreviewContainer.layoutParams.width = size
            binding.general.iconPreviewContainer.layoutParams.height = size
        }

    private fun actionBack() {
            binding.actionBar.actionBarLabel.text = getString(R.string.general)
            binding.actionBar.actionBack.setOnClickListener {
                finish()
            }
        }

    private fun onCreateInterClick() {
            // The next screen opens and the open event is logged only in the callback passed to
            // showInter, after the interstitial flow.
            interLoadManager.showInter(this) {
                startActivity(Intent(this, WorkspaceTransitionActivity::class.java))
                pushActionEvent("open", "workspace_transition_setting")
            }
        }
}
