/*
 * Shows one timer, picked by the "extra_timer_id" argument, and lets the user start, stop, cancel,
 * rename it and change its sound. The view model's items flow drives the whole screen: the title,
 * progress ring, countdown, buttons and end time. Two local broadcast receivers feed it: one
 * reloads the timer when it is refreshed or deleted, and one passes a picked ringtone to the view
 * model. Label edits are saved on Done, on the back key, on the top-bar button and on pause. A
 * null timer sends the user back to the list.
 */
package com.elsanor.clockios.lib.timer.fragment

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.media.RingtoneManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.core.net.toUri
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.norravo.common.ads.adapter.config.AdManagerProvider
import com.elsanor.clockios.lib.R
import com.elsanor.clockios.lib.common.getFormattedDuration
import com.elsanor.clockios.lib.common.getSecondsToMillis
import com.elsanor.clockios.lib.common.startSelectTimerRingtone
import com.elsanor.clockios.lib.databinding.FragmentTimerDetailBinding
import com.elsanor.clockios.lib.timer.deleteTimer
import com.elsanor.clockios.lib.timer.startTimer
import com.elsanor.clockios.lib.timer.stopTimer
import com.elsanor.clockios.lib.timer.models.Timer
import com.elsanor.clockios.lib.timer.models.TimerState
import com.elsanor.clockios.lib.timer.viewmodel.TimerDetailViewModel
import com.quaravex.eventlog.lib.common.EventScreen
import java.util.Calendar
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class TimerDetailFragment : Fragment(), EventScreen {
    /**
     * The factory reads the timer id from the arguments and falls back to 0 when there are none;
     * the collector ignores timers whose id is 0.
     */
    private val viewModel: TimerDetailViewModel by viewModels {
        TimerDetailViewModel.Factory(requireContext(), arguments?.getInt("extra_timer_id", 0) ?: 0)
    }

    // Reloads the shown timer when it was refreshed or deleted elsewhere.
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val type = intent?.action
            if (intent != null && type != null) {
                when (type) {
                    "action_refresh", "action_delete_timer" -> {
                        // compareTo returning 0 means the broadcast's id equals this screen's id;
                        // with no arguments the safe call gives null, which is never 0, so nothing
                        // reloads.
                        if (arguments?.getInt("extra_timer_id")
                                ?.compareTo(intent.getIntExtra("extra_timer_id", 0)) == 0
                        ) {
                            viewModel.loadTimer()
                        }
                    }
                }
            }
        }
    }

    /**
     * Registered in onCreate and removed in onDestroy, so it keeps listening while the screen is
     * paused behind the ringtone picker.
     */
    private val timerPickerReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val type = intent?.action
            if (intent != null && type != null) {
                when (type) {
                    "action_timer_sound_picked" -> {
                        // If the extra is missing, a null URI is passed on to the view model.
                        val uri =
                            intent.getStringExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI)?.toUri()
                        viewModel.updateTimerSound(uri)
                    }
                }
            }
        }
    }
    override fun getScreen(): String = "timer_detail"

    lateinit var binding: FragmentTimerDetailBinding
    // Set by Cancel: the timer is deleted, so leaving does not store it or start it again.
    private var deleted = false
    /**
     * The picker receiver is registered here rather than in onResume so that a result sent while
     * this screen is paused is not lost.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        context?.let {
            LocalBroadcastManager.getInstance(it)
                .registerReceiver(timerPickerReceiver, IntentFilter("action_timer_sound_picked"))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentTimerDetailBinding.inflate(inflater, container, false)
        return binding.getRoot()
    }

    override fun onDestroy() {
        super.onDestroy()
        context?.let { LocalBroadcastManager.getInstance(it).unregisterReceiver(timerPickerReceiver) }
    }

    /**
     * Unregisters what onResume registered, then saves the typed label unless Cancel has already
     * deleted the timer.
     */
    override fun onPause() {
        super.onPause()
        context?.let { LocalBroadcastManager.getInstance(it).unregisterReceiver(receiver) }
        if (!deleted) viewModel.updateTimerLabel(binding.timerConfig.edtLabel.text.toString())
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume so that changes made while the screen was hidden show up.
        viewModel.loadTimer()
        context?.let {
            LocalBroadcastManager.getInstance(it)
                .registerReceiver(receiver, IntentFilter().apply {
                    addAction("action_refresh")
                    addAction("action_delete_timer")
                })
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        pushImpEvent()
        // initViews must run before initViewModel so the progress ring is styled and the listeners
        // are set before the first timer is shown.
        initViews()
        initViewModel()
    }

    /**
     * Adds the time left to the current clock time. Example: an idle 90-second timer at 10:00:00
     * gives 10:01:30, and a finished timer gives the current time. A paused tick is added to
     * "now", so a paused timer's end time moves forward each time it is recomputed.
     */
    fun calculateEndTime(timer: Timer): Long {
        val millis = when (val state = timer.state) {
            is TimerState.Finished -> {
                0L
            }

            is TimerState.Idle, is TimerState.Recent -> {
                timer.seconds.getSecondsToMillis()
            }

            is TimerState.Paused -> {
                state.tick
            }

            is TimerState.Running -> state.tick
        }
        return Calendar.getInstance().timeInMillis + millis
    }

    /**
     * Uses the 24-hour clock in the device's default zone and drops seconds; for example 9:05:40
     * becomes "09:05".
     */
    fun formatEndTime(endTime: Long): String {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = endTime
        val hour = calendar.get(Calendar.HOUR_OF_DAY)
        val minute = calendar.get(Calendar.MINUTE)
        val formated = "%02d:%02d".format(hour, minute)
        return formated
    }

    private
    fun initViewModel() {
        // The collector is tied to the view's lifecycle, so it stops when the view is destroyed;
        // collectLatest drops the handling of an older emission once a newer one arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.items.collectLatest { timer ->
                timer ?: run {
                    backToList()
                    return@collectLatest
                }
                if (timer.id == 0) return@collectLatest
                context?.let {
                    binding.topBar.title.text =
                        timer.seconds.getSecondsToMillis().getFormattedDuration(it)
                }
                // Shows the remaining share of the full duration as a percentage. Example: a
                // 60-second timer with a tick of 30000 gives 30000 / 60000f * 100 = 50, truncated
                // by toInt.
                binding.progress.setValue(
                    when (val state = timer.state) {
                        is TimerState.Finished -> 0f
                        is TimerState.Idle, is TimerState.Recent -> 100f
                        is TimerState.Paused -> state.tick / timer.seconds.getSecondsToMillis()
                            .toFloat() * 100

                        is TimerState.Running -> state.tick / timer.seconds.getSecondsToMillis()
                            .toFloat() * 100
                    }.toInt()
                )
                binding.countDown.text =
                    when (val state = timer.state) {
                        is TimerState.Finished -> 0L.getFormattedDuration()
                        is TimerState.Idle, is TimerState.Recent -> timer.seconds.getSecondsToMillis().getFormattedDuration()
                        is TimerState.Paused -> state.tick.getFormattedDuration()
                        is TimerState.Running -> state.tick.getFormattedDuration()
                    }
                // The flag lives in the view model, so the stored label is written into the field
                // only once and later emissions do not overwrite text the user is typing.
                if (viewModel.isFirstBind) {
                    binding.timerConfig.edtLabel.setText(timer.label)
                    viewModel.isFirstBind = false
                }
                binding.timerConfig.ringtone.text = timer.soundTitle
                // Start and Stop exclude each other: only a running timer shows Stop.
                binding.btnStart.visibility =
                    if (timer.state !is TimerState.Running) View.VISIBLE else View.GONE
                binding.btnStop.visibility =
                    if (timer.state is TimerState.Running) View.VISIBLE else View.GONE
                // The end time is only recomputed when the flow emits, not on a clock of its own.
                binding.endTime.text = formatEndTime(calculateEndTime(timer))
            }
        }
    }

    private fun initViews() {
        binding.progress.setStrokeWidth(resources.getDimension(R.dimen.dp6).toFloat())
        binding.progress.positiveColor = context?.getColor(R.color.clock_timer_color) ?: Color.WHITE
        binding.progress.backgroundStrokeColor =
            context?.getColor(R.color.clock_countdown_bg) ?: Color.WHITE
        binding.topBar.addButtoon.visibility = View.GONE
        binding.topBar.editButton.text = context?.getString(R.string.done)
        binding.topBar.editButton.setCompoundDrawablesRelativeWithIntrinsicBounds(
            R.drawable.clock_back_icon, 0, 0, 0
        )
        binding.topBar.editButton.setCompoundDrawablePadding(
            resources.getDimensionPixelSize(
                com.norravo.common.viewlib.R.dimen.dp8
            )
        )
        // If the label is still being edited, it is saved first so that leaving the screen does
        // not lose the text.
        binding.topBar.editButton.setOnClickListener {
            if (binding.timerConfig.edtLabel.isFocused) {
                viewModel.updateTimerLabel(binding.timerConfig.edtLabel.text.toString())
                binding.timerConfig.edtLabel.hideKeyboard()
                binding.timerConfig.edtLabel.clearFocus()
            }
            backToList()
        }
        binding.btnCancel.setOnClickListener {
            // Deletes by the argument id, then sets the flag that stops onPause from saving the
            // label of the deleted timer.
            context?.let { context -> deleteTimer(context, arguments?.getInt("extra_timer_id") ?: 0) }
            deleted = true
            backToList()
        }
        binding.btnStart.setOnClickListener {
            // Start and Stop only send the command; the screen updates when the items flow emits a
            // new timer.
            context?.let { context -> startTimer(context, arguments?.getInt("extra_timer_id") ?: 0) }
        }
        binding.btnStop.setOnClickListener {
            context?.let { context -> stopTimer(context, arguments?.getInt("extra_timer_id") ?: 0) }
        }
        binding.timerConfig.ringtoneWrap.setOnClickListener {
            // Turns off the resume-ads manager for one time before the ringtone picker opens. The
            // current sound URI, or null, goes to the picker, and the choice comes back through
            // timerPickerReceiver.
            AdManagerProvider.getInstance().getResumeAdsManager().disableOneTime()
            val activity = context as? Activity
            activity?.startSelectTimerRingtone(viewModel.items.value?.soundUri?.let { it.toUri() })
        }
        binding.timerConfig.edtLabel.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                viewModel.updateTimerLabel(binding.timerConfig.edtLabel.text.toString())
                binding.timerConfig.edtLabel.hideKeyboard()
                binding.timerConfig.edtLabel.clearFocus()
                true
            } else {
                false
            }
        }
        // The back key while editing saves the label, hides the keyboard and is consumed, so it
        // does not also leave the screen.
        binding.timerConfig.edtLabel.setOnBackKeyListener {
            viewModel.updateTimerLabel(binding.timerConfig.edtLabel.text.toString())
            binding.timerConfig.edtLabel.hideKeyboard()
            binding.timerConfig.edtLabel.clearFocus()
            true
        }
    }

    fun backToList() {
        val transaction = parentFragmentManager.beginTransaction()
        // Replaces the main frame with a new list fragment; no back stack entry is added, so
        // pressing back does not return to this screen.
        transaction.replace(R.id.main_frame, TimerFragment::class.java, null)
        transaction.commit()
    }
}
