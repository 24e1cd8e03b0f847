/*
 * Binds a row of recently used timers. In edit mode only a delete button shows, and it calls
 * deleteTimer. Otherwise a start button calls startRecentTimer with the row's id and then hands
 * the Timer to onStartTimer, which does nothing by default. The description shows the label, or
 * the context-formatted duration if the label is empty.
 */
package com.elsanor.clockios.lib.timer.view

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.norravo.common.viewlib.context
import com.elsanor.clockios.lib.common.getFormattedDuration
import com.elsanor.clockios.lib.common.getSecondsToMillis
import com.elsanor.clockios.lib.databinding.TimerRecentItemLayoutBinding
import com.elsanor.clockios.lib.timer.deleteTimer
import com.elsanor.clockios.lib.timer.startRecentTimer
import com.elsanor.clockios.lib.timer.models.Timer

class TimerRecentItemViewHolder(
    val binding: TimerRecentItemLayoutBinding,
    val onStartTimer: (Timer)->Unit = {}
) : RecyclerView.ViewHolder(binding.root) {
    fun bind(editMode: Boolean, timer: TimerItem.RecentItem) {
        binding.btnDelete.isVisible = editMode
        binding.btnStart.isVisible = !editMode
        binding.btnDelete.setOnClickListener {
            deleteTimer(
                context = context,
                id = timer.id
            )
        }
        binding.btnStart.setOnClickListener {
            startRecentTimer(
                context = context,
                id = timer.id
            )
            onStartTimer(timer.data)
        }
        // No state is read here, so the counter always shows the full set duration.
        binding.txtCurrentCounter.text = timer.data.seconds.getSecondsToMillis().getFormattedDuration()
        binding.txtDescription.text = timer
            .data
            .label
            .ifEmpty {
                timer
                    .data
                    .seconds
                    .getSecondsToMillis()
                    .getFormattedDuration(context)
            }
    }
}
