/*
 * Shows the timers screen in a RecyclerView as a flat list of TimerItem rows. Each row kind maps
 * to a numeric view type, and each view type maps to its own view holder. DiffUtil matches rows by
 * id and compares their contents with isSameAs, so submitList only rebinds rows that changed. Only
 * timer and recent rows are bound with item data and the edit flag. Headers, the setup row and the
 * preset strip are fully built when they are created, and the constructor callbacks are handed to
 * those holders.
 */
package com.elsanor.clockios.lib.timer.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.elsanor.clockios.lib.R
import com.elsanor.clockios.lib.common.ClockConstants
import com.elsanor.clockios.lib.common.getDefaultTimerTitle
import com.elsanor.clockios.lib.common.getDefaultTimerUri
import com.elsanor.clockios.lib.common.getSecondsToHours
import com.elsanor.clockios.lib.common.getSecondsToMinutes
import com.elsanor.clockios.lib.common.view.ClockHeaderViewHolder
import com.elsanor.clockios.lib.common.view.ClockSubHeaderViewHolder
import com.elsanor.clockios.lib.databinding.PresetItemLayoutBinding
import com.elsanor.clockios.lib.databinding.PresetListLayoutBinding
import com.elsanor.clockios.lib.databinding.SetupTimerLayoutBinding
import com.elsanor.clockios.lib.databinding.TimerItemLayoutBinding
import com.elsanor.clockios.lib.databinding.TimerRecentItemLayoutBinding
import com.elsanor.clockios.lib.timer.models.Timer

/**
 * Every callback defaults to a no-op, so a screen passes only the ones it uses.
 * onEnabledStartButton is only forwarded to the setup row.
 */
class TimerAdapter(
    val startNewTimer: (Timer) -> Unit = {},
    val onItemClick: (Timer) -> Unit = {},
    val onTimerStarted: (Timer) -> Unit = {},
    val startPicker: () -> Unit = {},
    val showSetupActionButton: Boolean = true,
    private val onEnabledStartButton: (Boolean) -> Unit = {}
) : ListAdapter<TimerItem, RecyclerView.ViewHolder>(object : DiffUtil.ItemCallback<TimerItem>() {
    // DiffUtil only asks this for rows that areItemsTheSame has already matched, and it rebinds
    // the row when this returns false.
    override fun areContentsTheSame(oldItem: TimerItem, newItem: TimerItem): Boolean {
        return oldItem.isSameAs(newItem)
    }

    override fun areItemsTheSame(oldItem: TimerItem, newItem: TimerItem): Boolean {
        return oldItem.id == newItem.id
    }

}) {

    // Both timer and recent rows read this flag during bind. A full refresh is needed because the
    // list contents stay the same, so DiffUtil would report no change.
    var editMode: Boolean = false
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    // View types: 0 header, 1 setup, 2 timer item, 3 recents title, 4 recent item, 5 presets title, 6 preset list
    override fun getItemViewType(position: Int): Int {
        // These numbers must match the branches of onCreateViewHolder. Any item kind not listed
        // here falls back to type 0 and gets a header.
        return when (getItem(position)) {
            TimerItem.TimerHeader -> 0
            TimerItem.TimerSetup -> 1
            is TimerItem.Item -> 2
            TimerItem.RecentTitle -> 3
            is TimerItem.RecentItem -> 4
            is TimerItem.PresetTitle -> 5
            is TimerItem.PresetList -> 6
            else -> 0
        }
    }

    // Other holders carry no per-position data, so they are left as created. The item type checks
    // skip binding if the row at this position has a different kind.
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is TimerItemViewHolder) {
            val item = getItem(position)
            if (item is TimerItem.Item) {
                holder.bind(editMode, item)
            }
        } else if (holder is TimerRecentItemViewHolder) {
            val item = getItem(position)
            if (item is TimerItem.RecentItem) {
                holder.bind(editMode, item)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            3 -> ClockSubHeaderViewHolder(parent, R.string.recents)
            4 -> {
                val binding = TimerRecentItemLayoutBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                TimerRecentItemViewHolder(binding, onTimerStarted)
            }
            // Same sub-header as the recents title, but drawn without the divider.
            5 -> ClockSubHeaderViewHolder(parent, R.string.presets, showDivider = false)
            6 -> {
                val binding = PresetListLayoutBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false)
                // One preset item is inflated per entry of ClockConstants.presetList when the
                // holder is created. The strip is never rebuilt on bind, so later changes to
                // presetList will not show in an existing holder.
                ClockConstants.presetList.forEach { timer ->
                    val itemBinding = PresetItemLayoutBinding.inflate(
                        LayoutInflater.from(parent.context),
                        binding.scrollView,
                        false
                    ).apply {
                        // 3600 seconds is the cutoff, so a 1800-second preset uses the minutes
                        // text with the min label, while 3600 or more uses the hours text with hr.
                        if (timer.seconds < 3600) {
                            presetValue.text = timer.seconds.getSecondsToMinutes().toString()
                            presetFormat.text = parent.context.getString(R.string.min)
                        } else {
                            presetValue.text = timer.seconds.getSecondsToHours().toString()
                            presetFormat.text = parent.context.getString(R.string.hr)
                        }

                        presetItem.setOnClickListener {
                            // Starts a copy of the preset stamped with the default sound, the
                            // default title and the current time. The shared preset entry itself
                            // is left unchanged.
                            startNewTimer(timer.copy(
                                soundUri = parent.context.getDefaultTimerUri().toString(),
                                label = parent.context.getDefaultTimerTitle(),
                                createdAt = System.currentTimeMillis()
                            ))
                        }
                    }
                    // The item was inflated with attachToParent false, so it is added here exactly
                    // once.
                    binding.scrollView.addView(itemBinding.root)
                }
                PresetListViewHolder(binding)
            }

            0 -> ClockHeaderViewHolder(parent, R.string.timers)
            1 -> {
                // Receives startNewTimer and startPicker directly. showSetupActionButton and
                // onEnabledStartButton control this row's action button and report when starting
                // is possible.
                TimerSetupViewHolder(
                    binding = SetupTimerLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                    startNewTimer,
                    startPicker,
                    showActionButton = showSetupActionButton,
                    onEnableStartButton = onEnabledStartButton
                )
            }
            2 -> {
                TimerItemViewHolder(
                    TimerItemLayoutBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    ).apply {
                        // Styles btnPlayPause with the dp3 stroke width, the timer color and the
                        // countdown background color before the holder is built, so every timer
                        // row shares this look.
                        this.btnPlayPause.setStrokeWidth(parent.context.resources.getDimension(R.dimen.dp3))
                        this.btnPlayPause.setPositiveColor(parent.context.getColor(R.color.clock_timer_color))
                        this.btnPlayPause.setBackgroundStrokeColor(parent.context.getColor(R.color.clock_countdown_bg))
                    },
                    onItemClick
                )
            }
            else -> return ClockHeaderViewHolder(parent, R.string.timers)
        }
    }



}
