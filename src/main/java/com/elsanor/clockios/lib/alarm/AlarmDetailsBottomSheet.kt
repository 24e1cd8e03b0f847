/*
 * Edits or creates one alarm in a bottom sheet backed by the activity-scoped AlarmViewModel. The
 * model's details flow fills the hour and minute wheels, label, repeat text, sound name and snooze
 * switch, and each user change goes back as an AlarmUpdateEvent. Before most field updates and
 * before opening the repeat or sound picker, the wheel time is pushed first so the model keeps the
 * time on screen. Saving passes through a notification permission check, and a flag can defer the
 * save until onResume sees notifications allowed. Sound picks arrive as a local broadcast, and a
 * native ad loads only when a remote config flag is on.
 */
package com.elsanor.clockios.lib.alarm

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.norravo.common.ads.adapter.common.exceedNativeFullClickDay
import com.norravo.common.ads.adapter.config.AdManagerProvider
import com.norravo.common.ads.adapter.config.AppConfig
import com.norravo.common.ads.adapter.nativead.NativeConfig
import com.norravo.common.ads.adapter.nativead.NativeType
import com.norravo.common.viewlib.dialog.BaseBottomSheet
import com.norravo.common.viewlib.isTablet
import com.norravo.common.viewlib.safeShow
import com.elsanor.clockios.lib.R
import com.elsanor.clockios.lib.alarm.viewmodel.AlarmUpdateEvent
import com.elsanor.clockios.lib.alarm.viewmodel.AlarmViewModel
import com.elsanor.clockios.lib.alarm.viewmodel.PermissionState
import com.elsanor.clockios.lib.common.askNotificationPermission
import com.elsanor.clockios.lib.common.checkNotification
import com.elsanor.clockios.lib.common.getAlarmSelectedDaysString
import com.elsanor.clockios.lib.common.getDefaultAlarmTitle
import com.elsanor.clockios.lib.common.getDefaultAlarmUri
import com.elsanor.clockios.lib.common.idAdsNative
import com.elsanor.clockios.lib.common.nativeAdWidth
import com.elsanor.clockios.lib.common.startSelectAlarmRingtone
import com.elsanor.clockios.lib.databinding.BottomSheetAlarmDetailsBinding
import com.quaravex.eventlog.lib.common.EventScreen
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest

internal class AlarmDetailsBottomSheet: BaseBottomSheet(), EventScreen {
    /**
     * Tablets get 0.95 and all other devices 0.98 as the ratio handed to BaseBottomSheet.
     */
    override fun getHeightRatio(): Float {
        return if (context?.isTablet() == true) 0.95f else 0.98f
    }


    override fun getScreen(): String {
        return "alarm_detail"
    }


    /**
     * The activityViewModels scope means this sheet shares one AlarmViewModel instance with every
     * other fragment in the same activity that uses that scope.
     */
    private val viewModel: AlarmViewModel by activityViewModels {
        AlarmViewModel.Factory(requireContext())
    }

    private lateinit var binding: BottomSheetAlarmDetailsBinding

    /**
     * On "action_alarm_sound_picked" it reads the title and URI through the context helpers and
     * sends them as a Sound update; with no context the title becomes an empty string.
     */
    private val timerPickerReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                "action_alarm_sound_picked" -> {
                    viewModel.updateAlarm(
                        AlarmUpdateEvent.Sound(
                            soundTitle = context?.getDefaultAlarmTitle() ?: "",
                            soundUri = context?.getDefaultAlarmUri().toString()
                        )
                    )
                }
            }
        }
    }

    /**
     * Registered as a field initializer because registerForActivityResult must run before the
     * fragment reaches STARTED; only a grant triggers the save, and a denial leaves the sheet
     * open.
     */
    private val requestPermissionLauncher =
        registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { isGranted: Boolean ->
            if (isGranted) {
                saveAlarmToData()
            }
        }

    /**
     * Set when the permission flow answers SAVE_DATA_DIALOG_PERMISSION; onResume consumes it once
     * notifications are enabled.
     */
    private var stateSaveData = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set here, before the dialog is created, to take effect.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CLockBottomSheetDialogTheme)
        context?.let {
            // The receiver is tied to the fragment lifetime rather than the view, and it is paired
            // with the unregister call in onDestroy.
            LocalBroadcastManager.getInstance(it)
                .registerReceiver(timerPickerReceiver, IntentFilter("action_alarm_sound_picked"))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = BottomSheetAlarmDetailsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        pushImpEvent()
        // Listeners are wired before collection starts, so the first emission already meets the
        // TextWatcher and its guard.
        initViews()
        initViewModels()
        adsNative()
    }

    override fun onDestroy() {
        super.onDestroy()
        context?.let {
            LocalBroadcastManager.getInstance(it).unregisterReceiver(timerPickerReceiver)
        }
    }

    override fun onResume() {
        super.onResume()
        context?.let {
            if (checkNotification(it) && stateSaveData) {
                // The flag is cleared before saving, so a later resume cannot save the same alarm
                // twice.
                stateSaveData = false
                saveAlarmToData()
            }
        }
    }

    private fun initViewModels() {
        // Collection runs in the view lifecycle scope, so it stops when the view is destroyed; a
        // null alarm leaves the views unchanged.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.details.collectLatest { alarm ->
                alarm?.apply {
                    // An id above zero marks a stored alarm: the title reads edit and the delete
                    // button shows, while zero or less means a new alarm.
                    binding.label.setText(
                        if (id > 0) R.string.edit_alarm else R.string.add_alarm
                    )
                    val h = hour
                    val m = minute
                    // A wheel is set only when the model value differs from its index, so an
                    // emission that repeats the shown time leaves the wheels alone.
                    if (h != binding.wvHour.currentIndex) {
                        binding.wvHour.currentIndex = h
                    }
                    if (m != binding.wvMin.currentIndex) {
                        binding.wvMin.currentIndex = m
                    }
                    binding.repeatName.text =
                        context?.let { it1 -> it1.getAlarmSelectedDaysString(this.days) }
                    val label = this.label
                    // Setting identical text would refire the TextWatcher and move the cursor, so
                    // the comparison keeps typing and emissions from feeding each other.
                    if (binding.labelText.text.toString() != label) {
                        binding.labelText.setText(label)
                    }
                    // An empty sound title is shown as the localized none string.
                    binding.soundName.text = this.soundTitle
                        .ifEmpty {
                            context?.getString(R.string.none)
                        }
                    binding.enableSnooze.apply {
                        setCheck(snooze, true, false)
                    }
                    binding.deleteButton.isVisible = id > 0
                }

            }
        }
    }


    private fun initViews() {
        binding.cancelButton.setOnClickListener {
            dismiss()
        }
        // SUCCESS saves at once, SAVE_DATA_DIALOG_PERMISSION defers the save to onResume, and any
        // other state does nothing.
        binding.saveButton.setOnClickListener {
            activity?.let {
                askNotificationPermission(
                    it,
                    requestPermissionLauncher = requestPermissionLauncher,
                ) { permissionState ->
                    when (permissionState) {
                        PermissionState.SUCCESS -> {
                            saveAlarmToData()
                        }

                        PermissionState.SAVE_DATA_DIALOG_PERMISSION -> {
                            stateSaveData = true
                        }

                        else -> {} // Do nothing
                    }
                }
            }

        }
        binding.labelText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Time is sent before Label because the label change makes details emit, and the
            // collector would otherwise move the wheels back to the model's older time.
            override fun afterTextChanged(s: Editable?) {
                val value = viewModel.details.value
                if (value != null && value.label != s.toString()) {
                    viewModel.updateAlarm(AlarmUpdateEvent.Time(uiTimeInMinute))
                    viewModel.updateAlarm(AlarmUpdateEvent.Label(s.toString()))
                }
            }
        })

        binding.optionRepeat.setOnClickListener {
            // The wheel time is stored before the repeat sheet opens, so its own updates keep the
            // time on screen.
            viewModel.updateAlarm(AlarmUpdateEvent.Time(uiTimeInMinute))
            // An existing sheet found under the tag is reused instead of adding a second instance.
            val sheet = parentFragmentManager.findFragmentByTag("RepeatBottomSheet") as? RepeatBottomSheet
                ?: RepeatBottomSheet()
            sheet.safeShow(parentFragmentManager, "RepeatBottomSheet")
        }
        binding.optionSound.setOnClickListener {
            viewModel.updateAlarm(AlarmUpdateEvent.Time(uiTimeInMinute))
            AdManagerProvider.getInstance().resumeAdsManager.disableOneTime()
            activity?.let {
                it.startSelectAlarmRingtone()
            }
        }
        // As with the label, time goes first so that the emission caused by Snooze does not reset
        // the wheels.
        binding.enableSnooze.setOnSetChecked {
            viewModel.updateAlarm(AlarmUpdateEvent.Time(uiTimeInMinute))
            viewModel.updateAlarm(AlarmUpdateEvent.Snooze(it))
        }

        binding.deleteButton.setOnClickListener {
            // Delete runs only when the model holds an alarm; otherwise the tap does nothing and
            // the sheet stays open.
            viewModel.details.value?.let {
                viewModel.delete(it)
                dismiss()
            }

        }

        binding.labelText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                binding.labelText.hideKeyboard()
                binding.labelText.clearFocus()

                true
            } else false
        }
        // Back is consumed here, so while the field has focus the first back press only closes the
        // keyboard.
        binding.labelText.setOnBackKeyListener {
            binding.labelText.hideKeyboard()
            binding.labelText.clearFocus()
            true
        }
    }

    /**
     * Minutes since midnight taken from the wheel indexes, e.g. hour index 7 and minute index 30
     * give 7 * 60 + 30 = 450.
     */
    private val uiTimeInMinute: Int
        get() = binding.wvHour.currentIndex * 60 + binding.wvMin.currentIndex


    private fun saveAlarmToData() {
        // The latest wheel time is pushed first, because the wheels never report scrolling to the
        // model themselves.
        viewModel.updateAlarm(AlarmUpdateEvent.Time(uiTimeInMinute))
        // onSaveAlarm reports success as a Boolean: true closes the sheet, false keeps it open
        // with a failure toast.
        if (viewModel.onSaveAlarm()) {
            this.dismiss()
        } else {
            Toast.makeText(context, R.string.failed_to_save, Toast.LENGTH_SHORT).show()
        }

    }

    private fun adsNative() {
        // A remote config flag gates the ad; when it is off, the ad frame is left untouched.
        if (!AppConfig.getInstance().getBoolean("enable_native_alarm_detail")) {
            return
        }
        val context = context ?: return
        // Passing the click-day check switches the ad type from SMALL to SMALL_FULL_CLICK.
        val isClick = context.exceedNativeFullClickDay("clock_other")
        binding.adFrame.apply {
            layoutParams?.apply {
                width = context.nativeAdWidth
            }
        }
        // The frame is tagged with the screen name "alarm_detail".
        binding.adFrame.tag = getScreen()
        AdManagerProvider.getInstance().activityNativeAdManager.applyNativeAd(
            this,
            this,
            binding.adFrame,
            NativeConfig.Builder()
                .setId(
                    idAdsNative
                )
                .setType(
                    if (isClick) NativeType.SMALL_FULL_CLICK else NativeType.SMALL
                )
                .setShowStroke(true)
                .setBackgroundColor(
                    context.getColor(R.color.clock_option_container_color)
                )
                .setShimmerContentColor(
                    context.getColor(R.color.clock_option_container_color)
                )
                .setRatingBarColor(
                    context.getColor(R.color.clock_timer_color)
                )
                .setMainTextColor(
                    context.getColor(R.color.clock_main_text_color)
                )
                .setStrokeColor(
                    context.getColor(R.color.clock_divider_color)
                )
                .build(),
        )
    }

    companion object {
        const val TAG = "AlarmDetailsBottomSheet"
    }
}
