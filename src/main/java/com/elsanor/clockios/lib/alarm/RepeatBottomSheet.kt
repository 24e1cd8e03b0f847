/*
 * Shows the alarm repeat options in a bottom sheet and sends each change to an AlarmViewModel
 * shared with the host activity. onViewCreated creates the adapter first, then initView attaches
 * it, initViewModel asks the view model to load the repeat list and collects its flow into the
 * adapter, and adsNative may fill the ad frame. Each row tap updates the selection, redraws that
 * row and sends the selected set to the view model as an AlarmUpdateEvent.Day.
 */
package com.elsanor.clockios.lib.alarm

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.norravo.common.ads.adapter.common.exceedNativeFullClickDay
import com.norravo.common.ads.adapter.config.AdManagerProvider
import com.norravo.common.ads.adapter.config.AppConfig
import com.norravo.common.ads.adapter.nativead.NativeConfig
import com.norravo.common.ads.adapter.nativead.NativeType
import com.norravo.common.viewlib.dialog.BaseBottomSheet
import com.elsanor.clockios.lib.alarm.model.AlarmRepeat
import com.elsanor.clockios.lib.alarm.view.AlarmRepeatAdapter
import com.elsanor.clockios.lib.alarm.viewmodel.AlarmUpdateEvent
import com.elsanor.clockios.lib.alarm.viewmodel.AlarmViewModel
import com.elsanor.clockios.lib.common.idAdsNative
import com.elsanor.clockios.lib.databinding.BottomSheetRepeatBinding
import com.quaravex.eventlog.lib.common.EventScreen
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class RepeatBottomSheet : BaseBottomSheet(), EventScreen {
    companion object {
        const val TAG = "RepeatBottomSheet"
    }
    private lateinit var binding: BottomSheetRepeatBinding
    /**
     * Scoped to the activity, so the same instance and its state are shared with the activity's
     * other fragments; the factory runs on first read, which happens in onViewCreated when a
     * context exists.
     */
    private val viewModel by activityViewModels<AlarmViewModel> {
        AlarmViewModel.Factory(
            requireContext()
        )
    }

    /**
     * Created in onViewCreated before initView reads it; earlier access throws.
     */
    internal lateinit var alarmRepeatAdapter: AlarmRepeatAdapter

    private fun adsNative() {
        // Runs only when the remote config flag is on, and stops if the sheet is no longer
        // attached.
        if (AppConfig.getInstance().getBoolean("enable_native_repeat"))  {
            val context = context ?: return
            // The ad goes into binding.adFrame, tagged with this sheet's screen name; the type is
            // SMALL_FULL_CLICK once this check returns true for "clock_other", else SMALL.
            val exceedNativeFullClickDay = context.exceedNativeFullClickDay("clock_other")
            val activityNativeAdManager = AdManagerProvider.getInstance().activityNativeAdManager
            activityNativeAdManager.applyNativeAd(
                this, this, binding.adFrame.also {
                    it.setTag(screen)
                }, NativeConfig.Builder()
                    .setId(idAdsNative)
                    .setType(if (exceedNativeFullClickDay) NativeType.SMALL_FULL_CLICK else NativeType.SMALL)
                    .setShowStroke(true)
                    .setBackgroundColor(context.getColor(com.elsanor.clockios.lib.R.color.clock_option_container_color))
                    .setShimmerContentColor(context.getColor(com.elsanor.clockios.lib.R.color.clock_option_container_color))
                    .setRatingBarColor(context.getColor(com.elsanor.clockios.lib.R.color.clock_timer_color))
                    .setMainTextColor(context.getColor(com.elsanor.clockios.lib.R.color.clock_main_text_color))
                    .setStrokeColor(context.getColor(com.elsanor.clockios.lib.R.color.clock_divider_color))
                    .build()
            )
        }
    }

    override fun getScreen(): String {
        return "repeat_bottom_sheet"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applies the sheet theme before the dialog is created.
        setStyle(STYLE_NORMAL, com.elsanor.clockios.lib.R.style.CLockBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = BottomSheetRepeatBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        pushImpEvent()
        // Order matters: the selection is updated first so dataSelectAlarmRepeat already holds the
        // tap when it is sent, and only the tapped row is redrawn.
        alarmRepeatAdapter = AlarmRepeatAdapter { alarmRepeat, pos ->
            viewModel.updateSelectAlarm(alarmRepeat)
            alarmRepeatAdapter.notifyItemChanged(pos)
            viewModel.updateAlarm(AlarmUpdateEvent.Day(viewModel.dataSelectAlarmRepeat))
        }
        // initView needs the adapter created above, and initViewModel must follow so that
        // collected lists reach an attached adapter.
        initView()
        initViewModel()
        adsNative()
    }

    private fun initView(): BottomSheetRepeatBinding {
        binding.cancelButton.setOnClickListener { dismiss() }
        val rvRepeatDay = binding.rvRepeatDay
        rvRepeatDay.adapter = alarmRepeatAdapter
        return binding
    }

    private fun initViewModel() {
        // The load request is skipped when no context is attached.
        context?.let { viewModel.getAlarmRepeat(it) }
        // Collection is tied to the view lifecycle, so it stops when the view is destroyed and a
        // new view starts a fresh collection.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.alarmRepeat.collect(AlarmListSubmitter())
        }
    }

    override fun getHeightRatio(): Float {
        // The sheet's height ratio handed to BaseBottomSheet.
        return 0.97f
    }

    private inner class AlarmListSubmitter : FlowCollector<List<AlarmRepeat>?> {
        override suspend fun emit(value: List<AlarmRepeat>?) {
            // A null emission clears the list instead of being ignored.
            submitAlarmList(value.orEmpty())
        }

        private fun submitAlarmList(list: List<AlarmRepeat>) {
            alarmRepeatAdapter.submitList(list)
        }
    }
}
