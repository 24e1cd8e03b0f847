/*
 * Renders an active timer row. The timer's state sets the play/pause control's icon and ring value
 * and whether the texts are enabled, and the same state decides whether a tap pauses or starts the
 * timer. Selection mode swaps that control for a delete button. Taps on the row itself go to the
 * callback given by the adapter.
 */
package ui.timer

import app.timer.TimerActions

import app.clock.DurationFormat
import app.clock.formatDuration
import app.clock.toMillis
import app.layout.binding.ProgressItemBinding
import app.util.getViewHolderContext

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.elsanor.clockios.lib.R
import com.elsanor.clockios.lib.timer.models.Timer
import com.elsanor.clockios.lib.timer.models.TimerState

class TimerItemHolder(
    private val binding: ProgressItemBinding,
    private val onItemClick: (timer: Timer) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(
        selectionMode: Boolean, timer: TimerListItem.TimerItem
    ) {
        binding.root.setOnClickListener {
            onItemClick(timer.data)
        }
        binding.btnDelete.isVisible = selectionMode
        binding.btnPlayPause.isVisible = !selectionMode
        binding.btnDelete.setOnClickListener {
            TimerActions.deleteTimer(getViewHolderContext(this), timer.id)
        }
        // A running timer gets one icon and enabled texts; every other state gets the other icon
        // and disabled texts.
        if (timer.data.state is TimerState.Running) {
            binding.btnPlayPause.setDrawable(
                getViewHolderContext(this).getDrawable(R.drawable.f)
            )
            binding.statusText.isEnabled = true
            binding.valueText.isEnabled = true
        } else {
            binding.btnPlayPause.setDrawable(
                getViewHolderContext(this).getDrawable(R.drawable.g)
            )
            binding.statusText.isEnabled = false
            binding.valueText.isEnabled = false
        }
        binding.btnPlayPause.setOnClickListener {
            // The state checked here is the one captured at bind time, so the tap acts on what the
            // row currently shows.
            if (timer.data.state is TimerState.Running) {
                TimerActions.pauseTimer(getViewHolderContext(this), timer.id)
            } else {
                TimerActions.startTimer(getViewHolderContext(this), timer.id)
            }
        }
        // Finished shows zero, Idle shows the full duration, and Paused and Running show the
        // state's tick.
        binding.statusText.text = when (timer.data.state) {
            is TimerState.Finished -> formatDuration(0)
            is TimerState.Idle -> formatDuration(toMillis(timer.data.seconds).toInt())
            is TimerState.Paused -> DurationFormat.getTimeDuration(
                timer.data.state.tick
            )

            is TimerState.Running -> DurationFormat.getTimeDuration(
                timer.data.state.tick
            )

            else -> ""
        }
        // The value is the tick as a percentage of the full duration: if toMillis(60) is 60000, a
        // tick of 30000 gives 30000 / 60000 * 100 = 50. Idle shows 100 and Finished shows 0.
        binding.btnPlayPause.setValue(
            when (timer.data.state) {
                is TimerState.Finished -> 0f
                is TimerState.Idle -> 100f
                is TimerState.Paused ->
                    timer.data.state.tick.toFloat() / toMillis(timer.data.seconds) * 100

                is TimerState.Running ->
                    timer.data.state.tick.toFloat() / toMillis(timer.data.seconds) * 100

                else -> 0
            }.toInt()
        )

        binding.valueText.text = timer.data.label.ifEmpty {
            DurationFormat.getTimerTimeDuration(
                toMillis(timer.data.seconds),
                getViewHolderContext(this),
            )
        }

    }
}
