/*
 * Turns the alarm list into RecyclerView rows, choosing a header, loading row, empty state,
 * battery tip or alarm row from each position's AlarmItem subclass. DiffUtil matches items by id
 * and compares their content with isSameAs. Only alarm rows are bound per position, using the
 * shared editMode and deletingPosition, and their actions go to the constructor callbacks and the
 * listener.
 */
package com.elsanor.clockios.lib.alarm.view

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.norravo.common.ads.adapter.config.AdManagerProvider
import com.elsanor.clockios.lib.alarm.model.Alarm
import com.elsanor.clockios.lib.alarm.viewmodel.AlarmItem
import com.elsanor.clockios.lib.common.enableNativeClock
import com.elsanor.clockios.lib.common.view.BaseClockAdapter
import com.elsanor.clockios.lib.common.view.BaseClockItemListener
import com.elsanor.clockios.lib.common.view.ClockHeaderViewHolder
import com.elsanor.clockios.lib.common.view.EmptyViewHolder
import com.elsanor.clockios.lib.common.view.LoadingViewHolder
import com.elsanor.clockios.lib.databinding.ItemAlarmBinding

class AlarmAdapter constructor(
    private val listener: BaseClockItemListener<AlarmItem>,
    private val onToggle: (Int, Boolean) -> Boolean,
    private val onItemClick: (alarm: Alarm) -> Unit,
    private val onSetChecked: (id: Int, isEnable: Boolean) -> Boolean
) : BaseClockAdapter<AlarmItem>(
    listener,
    object : DiffUtil.ItemCallback<AlarmItem>() {

        /**
         * The same id means the same row, so an edited alarm is updated in place instead of being
         * removed and inserted again.
         */
        override fun areItemsTheSame(oldItem: AlarmItem, newItem: AlarmItem): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(item1: AlarmItem, item2: AlarmItem): Boolean {
            return item1.isSameAs(item2)
        }
    }
) {

    // View type 0 is a regular alarm row
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is AlarmItem.Header -> 1
            // Loading is matched by equality, while the other branches use type checks.
            AlarmItem.Loading -> 2
            is AlarmItem.Empty -> 3
            is AlarmItem.OptimizeTip -> 4
            else -> 0
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Null items are skipped. Non-alarm holders get all they need when they are created, so
        // only alarm rows are bound here.
        val item = getItem(position) ?: return
        if (holder is AlarmViewHolder && item is AlarmItem.Alarm) {
            holder.bind(editMode, deletingPosition, item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> ClockHeaderViewHolder(
                parent,
                com.elsanor.clockios.lib.R.string.alarms
            )

            2 -> LoadingViewHolder.create(parent)
            // The third argument is true only when enableNativeClock() is true and the native ad
            // manager does not report no-ads. It is evaluated each time an empty row is created.
            3 -> EmptyViewHolder.create(
                parent,
                com.elsanor.clockios.lib.R.string.no_alarms,
                enableNativeClock() && !AdManagerProvider.getInstance()
                    .getActivityNativeAdManager().isNoAds()
            )

            4 -> AlarmBatteryTipViewHolder(parent)
            else -> {
                // After the listener handles a delete, deletingPosition is reset to -1, which
                // matches no adapter position.
                AlarmViewHolder(
                    ItemAlarmBinding.inflate(
                        LayoutInflater.from(parent.context), parent, false
                    ),
                    onDeleteClick = { alarm ->
                        listener.onDelete(alarm)
                        deletingPosition = -1
                    },
                    onItemClick,
                    onSetChecked,
                    onDeletePositionUpdate,
                    onSetEnableScroll,
                    onToggle
                )
            }
        }
    }

    // Only real alarms count as data items, so the header, loading, empty and tip rows are
    // excluded.
    override fun isDataItem(item: AlarmItem?): Boolean {
        return item is AlarmItem.Alarm
    }
}
