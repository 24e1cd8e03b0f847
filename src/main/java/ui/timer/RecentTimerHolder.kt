/*
 * Shows one recent timer as a row whose start or delete button depends on selection mode, and
 * sends both actions through TimerActions with the timer's id.
 */
package ui.timer

import app.timer.TimerActions

import app.clock.DurationFormat
import app.clock.toMillis
import app.layout.binding.ControlItemBinding
import app.util.getViewHolderContext

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.elsanor.clockios.lib.timer.models.Timer

class RecentTimerHolder(
    private val binding: ControlItemBinding,
    private val onStartTimer: (timer: Timer) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(selectionMode: Boolean, timer: TimerListItem.RecentTimerItem) {
        binding.btnDelete.isVisible = selectionMode
        binding.btnStart.isVisible = !selectionMode
        // Listeners are reset on every bind so that a recycled holder acts on the newly bound
        // timer's id, not an earlier one.
        binding.btnDelete.setOnClickListener {
            TimerActions.deleteTimer(getViewHolderContext(this), timer.id)
        }
        binding.btnStart.setOnClickListener {
            TimerActions.startRecentTimer(getViewHolderContext(this), timer.id)
            // After the start action, the whole Timer goes to the adapter's callback.
            onStartTimer(timer.data)
        }
        binding.infoText.text = DurationFormat.getTimeDuration(
            toMillis(timer.data.seconds)
        )
        // An empty label falls back to the timer's duration text.
        binding.captionText.text = timer.data.label.ifEmpty {
            DurationFormat.getTimerTimeDuration(
                toMillis(timer.data.seconds),
                getViewHolderContext(this),
            )
        }
    }
}
