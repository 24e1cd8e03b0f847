/*
 * Drives the timer screen's single list, which mixes headers, a setup row, active timers, recent
 * timers and a preset row. Each TimerListItem subtype maps to one view-type constant, and that
 * constant chooses the holder built in onCreateViewHolder. Only active and recent timer holders
 * are bound per item, and both receive the shared selectionMode flag. The constructor callbacks
 * are handed to the holders so that clicks reach the owning screen. List diffs use the item's id
 * for identity and matches for contents.
 */
package ui.timer

import app.clock.toHours
import app.clock.toMinutes
import app.clock.TimerPresets
import app.clock.getDefaultTimerSoundTitle
import app.clock.getDefaultTimerUri
import app.layout.binding.ControlItemBinding
import app.layout.binding.DualTextBinding
import app.layout.binding.ProgressItemBinding
import app.layout.binding.ScrollLayoutBinding
import app.layout.binding.WheelPickerBinding
import app.ui.swipe.LabelViewHolder
import app.ui.swipe.TitleViewHolder

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.elsanor.clockios.lib.R
import com.elsanor.clockios.lib.timer.models.Timer

class TimerListAdapter(
    private val startNewTimer: (data: Timer) -> Unit = {},
    private val onItemClick: (timer: Timer) -> Unit = {},
    private val onTimerStarted: (timer: Timer) -> Unit = {},
    private val startPicker: () -> Unit = {},
    private val compact: Boolean = true,
    private val onEnabledStartButton: (Boolean) -> Unit = {},
) : ListAdapter<TimerListItem, RecyclerView.ViewHolder>(object : DiffUtil.ItemCallback<TimerListItem>() {
    // Identity comes from TimerListItem.id: a fixed negative id for each single row and the
    // timer's own id for timer rows.
    override fun areItemsTheSame(oldItem: TimerListItem, newItem: TimerListItem): Boolean {
        return oldItem.id == newItem.id
    }

    // An item with the same identity is redrawn only when matches reports a difference, such as a
    // changed state in its Timer data.
    override fun areContentsTheSame(oldItem: TimerListItem, newItem: TimerListItem): Boolean {
        return oldItem.matches(newItem)
    }
}) {

    // These view-type constants are returned by getItemViewType and switched on in
    // onCreateViewHolder, so each value must stay unique.
    companion object {
        const val TYPE_TIMER_HEADER = 0
        const val TYPE_TIMER_SETUP = 1
        const val TYPE_TIMER = 2
        const val TYPE_RECENT_TITLE = 3
        const val TYPE_RECENT = 4
        const val TYPE_PRESET_TITLE = 5
        const val TYPE_PRESET_LIST = 6
    }

    override fun getItemViewType(position: Int): Int {
        // The when has no else because TimerListItem is sealed; a new subtype fails to compile
        // until it is given a type here.
        return when (val item = getItem(position)) {
            is TimerListItem.TimerHeaderItem -> TYPE_TIMER_HEADER
            is TimerListItem.TimerSetupItem -> TYPE_TIMER_SETUP
            is TimerListItem.TimerItem -> TYPE_TIMER
            is TimerListItem.RecentTitleItem -> TYPE_RECENT_TITLE
            is TimerListItem.RecentTimerItem -> TYPE_RECENT
            is TimerListItem.PresetTitleItem -> TYPE_PRESET_TITLE
            is TimerListItem.PresetListItem -> TYPE_PRESET_LIST
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_TIMER_HEADER -> {
                TitleViewHolder(parent, R.string.Q)
            }

            TYPE_TIMER_SETUP -> {
                val binding = WheelPickerBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                // The setup row gets the start callback, the picker callback, the compact flag and
                // the start-button callback.
                return NativeAdBitmapLoader(
                    binding, startNewTimer, startPicker,
                    compact,
                    onEnabledStartButton,
                )
            }

            TYPE_TIMER -> {
                val binding = ProgressItemBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                // The progress control is styled once at creation, since these values do not
                // change between binds.
                binding.btnPlayPause.setStrokeWidth(
                    parent.context.resources.getDimension(R.dimen.f)
                )
                binding.btnPlayPause.setPositiveColor(parent.context.getColor(R.color.k))
                binding.btnPlayPause.setBackgroundStrokeColor(parent.context.getColor(R.color.b))
                TimerItemHolder(binding, onItemClick)
            }

            TYPE_RECENT_TITLE -> {
                LabelViewHolder(parent, R.string.G)
            }

            TYPE_RECENT -> {
                val binding = ControlItemBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                RecentTimerHolder(binding, onTimerStarted)
            }

            TYPE_PRESET_TITLE -> {
                LabelViewHolder(parent, R.string.F, false)
            }

            TYPE_PRESET_LIST -> {
                val binding = ScrollLayoutBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                // The preset row is filled here rather than in onBindViewHolder, so each holder
                // builds its preset views once and keeps them while it is recycled.
                TimerPresets.getPresets().forEach { timer ->
                    val dualBinding = DualTextBinding.inflate(
                        LayoutInflater.from(parent.context),
                        binding.contentLayout,
                        false
                    )
                    // Presets under one hour are shown in minutes and the rest in hours; a
                    // 5400-second preset takes the toHours branch.
                    if (timer.seconds < 3600) {
                        dualBinding.secondText.text = toMinutes(timer.seconds).toString()
                        dualBinding.firstText.text = parent.context.getString(R.string.z)
                    } else {
                        dualBinding.secondText.text = toHours(timer.seconds).toString()
                        dualBinding.firstText.text = parent.context.getString(R.string.v)
                    }
                    dualBinding.secondLayout.setOnClickListener {
                        val uri = getDefaultTimerUri(parent.context).toString()
                        // Each tap makes a fresh copy of the preset with the default sound and the
                        // current time as its start, which leaves the preset object itself
                        // unchanged.
                        val newItem = timer.copy(
                            soundUri = uri,
                            soundTitle = getDefaultTimerSoundTitle(parent.context),
                            startedAt = System.currentTimeMillis()
                        )
                        startNewTimer(newItem)
                    }
                    binding.contentLayout.addView(dualBinding.root)

                }
                PresetListHolder(binding)
            }

            else -> TitleViewHolder(parent, R.string.Q)
        }
    }

    // Toggling selection mode rebinds every row, because the list items themselves do not change
    // and DiffUtil would not refresh the buttons.
    var selectionMode: Boolean = false
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is TimerItemHolder -> {
                // If the item at this position is not of the expected type, binding is skipped
                // instead of throwing.
                val timer = (getItem(position) as? TimerListItem.TimerItem) ?: return
                holder.bind(selectionMode, timer)
            }

            is RecentTimerHolder -> {
                val timer = (getItem(position) as? TimerListItem.RecentTimerItem) ?: return
                holder.bind(selectionMode, timer)
            }
        }
    }
}
