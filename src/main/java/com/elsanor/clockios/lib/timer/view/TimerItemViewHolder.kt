/*
 * Binds one timer row to its layout. Tapping the row passes the Timer to onItemClick, and the
 * delete and play/pause buttons call deleteTimer, startTimer or stopTimer with the row's id. The
 * timer's state sets the button icon, whether the counter and description are enabled, the counter
 * text and the progress value on the play/pause button.
 */
package com.elsanor.clockios.lib.timer.view

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.norravo.common.viewlib.context
import com.elsanor.clockios.lib.R
import com.elsanor.clockios.lib.common.getFormattedDuration
import com.elsanor.clockios.lib.common.getSecondsToMillis
import com.elsanor.clockios.lib.databinding.TimerItemLayoutBinding
import com.elsanor.clockios.lib.timer.deleteTimer
import com.elsanor.clockios.lib.timer.startTimer
import com.elsanor.clockios.lib.timer.stopTimer
import com.elsanor.clockios.lib.timer.models.Timer
import com.elsanor.clockios.lib.timer.models.TimerState

class TimerItemViewHolder(
    val binding: TimerItemLayoutBinding,
    val onItemClick: (Timer)->Unit
) : RecyclerView.ViewHolder(binding.root) {
    fun bind(editMode: Boolean, timer: TimerItem.Item) {
        binding.root.setOnClickListener {
            onItemClick.invoke(timer.data)
        }
        // Edit mode swaps play/pause for delete, so exactly one of the two buttons is visible.
        binding.btnDelete.isVisible = editMode
        binding.btnPlayPause.isVisible = !editMode
        binding.btnDelete.setOnClickListener {
            deleteTimer(
                context = context,
                id = timer.id
            )
        }
        if (timer.data.state is TimerState.Running) {
            binding.btnPlayPause.setDrawable(context.getDrawable(R.drawable.clock_pause))
            binding.txtCurrentCounter.isEnabled = true
            binding.txtDescription.isEnabled = true
        } else {
            binding.btnPlayPause.setDrawable(context.getDrawable(R.drawable.clock_play))
            binding.txtCurrentCounter.isEnabled = false
            binding.txtDescription.isEnabled = false
        }
        // The choice uses the state of the timer given to this row's latest bind, not a state read
        // when the tap happens.
        binding.btnPlayPause.setOnClickListener {
            if (timer.data.state is TimerState.Running) {
                stopTimer(
                    context = context,
                    id = timer.id
                )
            } else {
                startTimer(
                    context = context,
                    id = timer.id
                )
            }
        }
        // Finished shows zero. Idle and Recent show the full set duration. Paused and Running show
        // the tick stored in their state.
        binding.txtCurrentCounter.text = when (val state = timer.data.state) {
            is TimerState.Finished -> {
                0L.getFormattedDuration()
            }
            is TimerState.Idle, is TimerState.Recent -> {
                timer.data.seconds.getSecondsToMillis().getFormattedDuration()
            }
            is TimerState.Paused -> {
                state.tick.getFormattedDuration()
            }
            is TimerState.Running -> {
                state.tick.getFormattedDuration()
            }
            else -> ""
        }

        // Progress is the tick as a percent of the full duration, truncated by toInt. If the total
        // is 60000 and the tick is 15000, then 15000f / 60000 * 100 gives 25. Idle counts as full;
        // Finished and other states count as empty.
        binding.btnPlayPause.setValue(
            when (val state = timer.data.state) {
                is TimerState.Finished -> {
                    0f
                }
                is TimerState.Idle -> {
                    100f
                }
                is TimerState.Paused -> {
                    val current = state.tick
                    val total = timer.data.seconds.getSecondsToMillis()
                    val progress = current.toFloat() / total * 100
                    progress
                }
                is TimerState.Running -> {
                    val current = state.tick
                    val total = timer.data.seconds.getSecondsToMillis()
                    val progress = current.toFloat() / total * 100
                    progress
                }
                else -> 0
            }.toInt()
        )
        // An empty label falls back to the set duration, formatted with the context-taking
        // overload of getFormattedDuration.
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
