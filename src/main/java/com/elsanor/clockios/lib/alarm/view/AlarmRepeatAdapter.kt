/*
 * Shows a list of AlarmRepeat rows in a RecyclerView and passes each tap to the caller's callback,
 * together with the row's position. Each row's background depends on where it sits: the first row
 * gets a top-shaped drawable, the last row gets a bottom-shaped drawable and hides its divider,
 * and middle rows get a flat container color. The adapter keeps no selection state of its own, so
 * a change to isSelectDay only shows once the caller submits a new list.
 */
package com.elsanor.clockios.lib.alarm.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.elsanor.clockios.lib.R
import com.elsanor.clockios.lib.alarm.model.AlarmRepeat
import com.elsanor.clockios.lib.databinding.ItemAlarmRepeatBinding

/**
 * callBack receives the tapped item and the adapter position that was captured when the row was
 * bound.
 */
class AlarmRepeatAdapter(
    private val callBack: (AlarmRepeat, Int) -> Unit
) :
    ListAdapter<AlarmRepeat, AlarmRepeatAdapter.ViewHolder>(AlarmRepeatDiffCallback()) {

    private class AlarmRepeatDiffCallback : DiffUtil.ItemCallback<AlarmRepeat>() {
        /**
         * Rows are matched by dayBit alone, so two entries with the same dayBit count as the same
         * item when the list is diffed.
         */
        override fun areItemsTheSame(oldItem: AlarmRepeat, newItem: AlarmRepeat): Boolean {
            return oldItem.dayBit == newItem.dayBit
        }

        /**
         * This also compares isSelectDay and dayRepeat, so toggling a day's selection rebinds that
         * row and updates its checkmark.
         */
        override fun areContentsTheSame(oldItem: AlarmRepeat, newItem: AlarmRepeat): Boolean {
            return oldItem.dayBit == newItem.dayBit &&
                    oldItem.isSelectDay == newItem.isSelectDay &&
                    oldItem.dayRepeat == newItem.dayRepeat
        }

    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindItem(getItem(position), position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        ItemAlarmRepeatBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )

    inner class ViewHolder(private val binding: ItemAlarmRepeatBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bindItem(item: AlarmRepeat, position: Int) {
            binding.apply {
                tvTitle.text = item.dayRepeat
                ivSelectDay.visibility = if (item.isSelectDay) View.VISIBLE else View.INVISIBLE
                // The line is reset here because holders are recycled; a holder that last showed
                // the final row would otherwise keep its line hidden.
                ivLine.visibility = View.VISIBLE
                // With a single item, position 0 takes this branch, so that row gets the first-row
                // background and keeps its line visible.
                if (position == 0) {
                    root.background =
                        ContextCompat.getDrawable(
                            root.context,
                            R.drawable.bg_alarm_repeat_first
                        )
                } else if (position + 1 == itemCount) {
                    ivLine.visibility = View.INVISIBLE
                    root.background =
                        ContextCompat.getDrawable(root.context, R.drawable.bg_alarm_repeat_last)
                } else {
                    root.setBackgroundColor(
                        ContextCompat.getColor(
                            root.context,
                            R.color.clock_option_container_color
                        )
                    )
                }
                // The position is captured at bind time, so the callback reports the index the row
                // had when it was last bound.
                root.setOnClickListener {
                    callBack.invoke(item, position)
                }
            }
        }
    }
}
