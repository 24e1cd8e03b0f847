/*
 * Shows a bottom sheet where the user sets up and starts a new timer, with an optional native ad
 * under the list. The view model's item flow feeds a TimerAdapter, and its first row is a
 * TimerSetupViewHolder. Both the row's start callback and the sheet's start button build a Timer,
 * save it through the view model, start it by the saved id and dismiss the sheet. A local
 * broadcast receiver is registered in onCreate and unregistered in onDestroy, and it refreshes
 * that row's ringtone label after a sound is picked.
 */
package com.elsanor.clockios.lib.timer.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.norravo.common.ads.adapter.common.exceedNativeFullClickDay
import com.norravo.common.ads.adapter.config.AdManagerProvider
import com.norravo.common.ads.adapter.config.AppConfig
import com.norravo.common.ads.adapter.nativead.NativeConfig
import com.norravo.common.ads.adapter.nativead.NativeType
import com.norravo.common.viewlib.isTablet
import com.norravo.common.viewlib.dialog.BaseBottomSheet
import com.elsanor.clockios.lib.R
import com.elsanor.clockios.lib.common.getDefaultTimerTitle
import com.elsanor.clockios.lib.common.idAdsNative
import com.elsanor.clockios.lib.common.nativeAdWidth
import com.elsanor.clockios.lib.common.startSelectTimerRingtone
import com.elsanor.clockios.lib.databinding.FragmentNewTimerBinding
import com.elsanor.clockios.lib.timer.startTimer
import com.elsanor.clockios.lib.timer.models.Timer
import com.elsanor.clockios.lib.timer.view.TimerAdapter
import com.elsanor.clockios.lib.timer.view.TimerSetupViewHolder
import com.elsanor.clockios.lib.timer.viewmodel.NewTimerViewModel
import com.quaravex.eventlog.lib.common.EventScreen
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class NewTimerBottomSheetFragment : BaseBottomSheet(), EventScreen {

    companion object {
        const val TAG = "NewTimerBottomSheetFragment"
    }

    /**
     * The factory needs a Context through requireContext, so the view model must not be touched
     * before the fragment is attached; its first use is in initViewModels, called from
     * onViewCreated.
     */
    private val viewModel: NewTimerViewModel by viewModels {
        NewTimerViewModel.Factory(requireContext())
    }

    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentNewTimerBinding
    private lateinit var adapter: TimerAdapter

    /**
     * Updates the ringtone title shown in the timer setup row when a timer sound
     * has been picked.
     */
    private val timerPickerReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                "action_timer_sound_picked" -> {
                    // Only adapter position 0 is checked. If that row is not currently bound, the
                    // safe cast yields null and the broadcast is ignored.
                    val holder = binding.list.findViewHolderForAdapterPosition(0)
                        as? TimerSetupViewHolder ?: return
                    holder.binding.timerConfig.ringtone.text =
                        context?.getDefaultTimerTitle()
                }
            }
        }
    }

    /**
     * Read once in onCreate from exceedNativeFullClickDay with the "clock_other" key. It picks
     * EXTREME_SMALL_FULL_CLICK over EXTREME_SMALL in adsNative.
     */
    private var isEnableNativeFullClick = false

    override fun getHeightRatio(): Float {
        // Tablets get 95% of the available height and other devices get 98%.
        return if (context?.isTablet() == true) 0.95f else 0.98f
    }

    override fun getScreen(): String {
        return "new_timer_bottom_sheet"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set before the dialog is created, which is why it happens in
        // onCreate and not in a later view callback.
        setStyle(STYLE_NORMAL, R.style.CLockBottomSheetDialogTheme)
        context?.let {
            // The receiver is tied to the fragment's lifetime, not its view's, so it is paired
            // with the unregister call in onDestroy.
            isEnableNativeFullClick = it.exceedNativeFullClickDay("clock_other")
            LocalBroadcastManager
                .getInstance(it)
                .registerReceiver(timerPickerReceiver, IntentFilter("action_timer_sound_picked"))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        context?.let {
            LocalBroadcastManager
                .getInstance(it)
                .unregisterReceiver(timerPickerReceiver)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentNewTimerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initViews must come before initViewModels because the collector calls
        // adapter.submitList, and adapter is lateinit until initViews assigns it.
        pushImpEvent()
        initViews()
        initViewModels()
        adsNative()
    }

    private fun adsNative() {
        // The ad is shown only when the remote flag "enable_native_new_time" is true; otherwise
        // adFrame stays as laid out.
        if (AppConfig.getInstance().getBoolean("enable_native_new_time")) {
            val ctx = context ?: return
            // If adFrame has no layout params yet, the width is not changed.
            binding.adFrame.layoutParams?.width = ctx.nativeAdWidth
            AdManagerProvider.getInstance().activityNativeAdManager.applyNativeAd(
                this, this,
                binding.adFrame.apply { tag = "screen" },
                NativeConfig.Builder()
                    .setId(idAdsNative)
                    .setType(if (isEnableNativeFullClick) NativeType.EXTREME_SMALL_FULL_CLICK else NativeType.EXTREME_SMALL)
                    .setShowStroke(true)
                    .setBackgroundColor(ctx.getColor(R.color.clock_option_container_color))
                    .setShimmerContentColor(ctx.getColor(R.color.clock_option_container_color))
                    .setRatingBarColor(ctx.getColor(R.color.clock_timer_color))
                    .setMainTextColor(ctx.getColor(R.color.clock_main_text_color))
                    .setStrokeColor(ctx.getColor(R.color.clock_divider_color))
                    .build()
            )
        }
    }

    private fun initViewModels() {
        viewLifecycleOwner.lifecycleScope.launch {
            // The collection runs in the view lifecycle scope, so it stops when the view is
            // destroyed. Each emitted list replaces the adapter's contents.
            viewModel.items.collectLatest { items ->
                adapter.submitList(items)
            }
        }
    }

    private fun initViews() {
        // When the setup row reports it is not ready, the start button is disabled and dimmed to
        // 0.5 alpha. When it is ready, the button is enabled at full alpha.
        adapter = TimerAdapter(
            startNewTimer = { timer: Timer ->
                viewLifecycleOwner.lifecycleScope.launch {
                    // Start the timer with the id of the timer returned by the view model
                    val savedTimer = viewModel.startNewTimer(timer)
                    // The saved timer's id is used because the id comes back from saving. If the
                    // fragment is detached, no timer is started but the sheet still dismisses.
                    context?.startTimer(savedTimer.id)
                    dismiss()
                }
            },
            startPicker = {
                activity?.startSelectTimerRingtone()
            },
            showSetupActionButton = false,
            onEnabledStartButton = { isReady ->
                binding.startButton.isEnabled = isReady
                binding.startButton.alpha = if (isReady) 1.0f else 0.5f
            }
        )
        binding.list.layoutManager = LinearLayoutManager(context)
        binding.list.adapter = adapter

        binding.cancelButton.setOnClickListener {
            dismiss()
        }

        binding.startButton.setOnClickListener {
            // If row 0 is not bound or createTimer returns null, the click does nothing.
            val vh = binding.list.findViewHolderForAdapterPosition(0) as? TimerSetupViewHolder
            val timer = vh?.createTimer() ?: return@setOnClickListener
            viewLifecycleOwner.lifecycleScope.launch {
                // This coroutine is cancelled along with the view, so destroying the view during
                // the save means the timer is not started and dismiss is not called.
                val savedTimer = viewModel.startNewTimer(timer)
                context?.startTimer(savedTimer.id)
                dismiss()
            }
        }
    }
}
