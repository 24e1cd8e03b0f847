/*
 * Shows a timer setup row with hour, minute and second wheels, a label field, a ringtone picker
 * and start and cancel buttons. The wheels open at the indexes saved in config, and pressing start
 * writes the current indexes back before building a Timer. Every wheel change goes through
 * onChanged, which enables the start button and reports that to the host only when some wheel is
 * above zero. createTimer turns the wheel values into seconds and gives null for a zero total.
 * startTimer receives the result, and startPicker is the fallback when the context is not an
 * Activity.
 */
package com.elsanor.clockios.lib.timer.view

import android.app.Activity
import android.content.res.ColorStateList
import android.view.inputmethod.EditorInfo
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.norravo.common.ads.adapter.config.AdManagerProvider
import com.norravo.common.viewlib.context
import com.norravo.common.viewlib.view.wheel.OnWheelChangedListener
import com.norravo.common.viewlib.view.wheel.WheelView
import com.elsanor.clockios.lib.R
import com.elsanor.clockios.lib.common.config
import com.elsanor.clockios.lib.common.getDefaultTimerTitle
import com.elsanor.clockios.lib.common.getDefaultTimerUri
import com.elsanor.clockios.lib.common.hourToSeconds
import com.elsanor.clockios.lib.common.minuteToSeconds
import com.elsanor.clockios.lib.common.startSelectTimerRingtone
import com.elsanor.clockios.lib.databinding.SetupTimerLayoutBinding
import com.elsanor.clockios.lib.timer.models.Timer
import com.elsanor.clockios.lib.timer.models.TimerState

/**
 * When showActionButton is false both buttons are hidden, and onEnableStartButton lets the host
 * mirror the enabled state on its own control.
 */
internal class TimerSetupViewHolder(
    val binding: SetupTimerLayoutBinding,
    val startTimer: (Timer) -> Unit,
    val startPicker: () -> Unit = {},
    showActionButton: Boolean = true,
    private val onEnableStartButton: (enable: Boolean) -> Unit = {}
) : RecyclerView.ViewHolder(binding.root), OnWheelChangedListener {
    // These are the tints for the enabled and disabled start button, read once when the holder is
    // built.
    private val bgStartColor = context.getColor(R.color.clock_start_bg_color)
    private val bgStartColorDisabled =
        context.getColor(R.color.clock_start_bg_color_disabled)

    init {
        // The config defaults are used as wheel indexes, not item values, matching the indexes
        // saved on start.
        binding.wvHour.setCurrentIndex(context.config.defaultTimerHour, false)
        binding.wvMin.setCurrentIndex(context.config.defaultTimerMinute, false)
        binding.wvSec.setCurrentIndex(context.config.defaultTimerSecond, false)
        binding.btnStart.isVisible = showActionButton
        binding.btnCancel.isVisible = showActionButton
        binding.btnStart.setOnClickListener {
            // The current indexes are saved as the new defaults before createTimer runs, so the
            // next setup opens on the same wheel positions.
            context.config.defaultTimerHour = binding.wvHour.currentIndex
            context.config.defaultTimerMinute = binding.wvMin.currentIndex
            context.config.defaultTimerSecond = binding.wvSec.currentIndex
            binding.timerConfig.edtLabel.clearFocus()
            binding.timerConfig.edtLabel.hideKeyboard()
            // A zero total gives null, and then nothing is started.
            val timer = createTimer() ?: return@setOnClickListener
            startTimer.invoke(timer)
        }
        binding.timerConfig.ringtone.text = context.getDefaultTimerTitle()
        binding.timerConfig.ringtoneWrap.setOnClickListener {
            AdManagerProvider.getInstance().resumeAdsManager.disableOneTime()
            // An Activity context opens the ringtone selection directly; any other context hands
            // the choice to the host through startPicker.
            val activity = context as? Activity
            if (activity != null) {
                activity.startSelectTimerRingtone()
            } else {
                startPicker.invoke()
            }
        }
        // Only the Done action is consumed, after hiding the keyboard; any other action returns
        // false so default handling goes on.
        binding.timerConfig.edtLabel.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                binding.timerConfig.edtLabel.hideKeyboard()
                binding.timerConfig.edtLabel.clearFocus()
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
        // Returning true consumes the back key, so it only dismisses the keyboard and drops focus.
        binding.timerConfig.edtLabel.setOnBackKeyListener {
            binding.timerConfig.edtLabel.hideKeyboard()
            binding.timerConfig.edtLabel.clearFocus()
            true
        }
        binding.wvHour.setOnWheelChangedListener(this)
        binding.wvMin.setOnWheelChangedListener(this)
        binding.wvSec.setOnWheelChangedListener(this)
        // This sets the start button for the wheels restored from config before any scroll
        // happens; the arguments are ignored.
        this.onChanged(binding.wvHour, 0, 0)
    }


    // With every wheel on 0 the duration is 0 and this returns null.
    fun createTimer(): Timer? {
        val hour = binding.wvHour.currentItem.toString().toLong().hourToSeconds
        val minute = binding.wvMin.currentItem.toString().toLong().minuteToSeconds
        val second = binding.wvSec.currentItem.toString().toLong()
        val duration = hour + minute + second
        if (duration <= 0) return null
        // The timer always starts Idle, with vibration on and the default ringtone; the label may
        // be empty.
        return Timer(
            seconds = duration.toInt(),
            state = TimerState.Idle,
            vibrate = true,
            soundUri = context.getDefaultTimerUri().toString(),
            soundTitle = context.getDefaultTimerTitle(),
            label = binding.timerConfig.edtLabel.text.toString(),
            createdAt = System.currentTimeMillis(),
        )
    }

    // Only an all-zero selection disables the button, for example 0, 0 and 0; any one nonzero
    // wheel enables it.
    override fun onChanged(wheel: WheelView?, oldIndex: Int, newIndex: Int) {
        val hour = binding.wvHour.currentItem.toString().toLong().hourToSeconds
        val minute = binding.wvMin.currentItem.toString().toLong().minuteToSeconds
        val second = binding.wvSec.currentItem.toString().toLong()
        val isEnable = !(hour == 0L && minute == 0L && second == 0L)
        binding.btnStart.backgroundTintList = ColorStateList.valueOf(
            if (isEnable) bgStartColor else bgStartColorDisabled
        )
        binding.btnStart.isEnabled = isEnable
        onEnableStartButton.invoke(isEnable)
    }
}
