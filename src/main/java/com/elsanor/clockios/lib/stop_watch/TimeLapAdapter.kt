/*
 * Shows stopwatch laps in a RecyclerView and marks the slowest and fastest laps in color.
 * updateItems sorts a copy of the laps, picks the slowest and fastest ids, and rebinds all rows.
 * updateLastField then refreshes the time of the row at position 0 as the clock runs. Row 0 is
 * reached through the RecyclerView captured while the adapter is attached.
 */
package com.elsanor.clockios.lib.stop_watch

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.norravo.common.viewlib.context
import com.elsanor.clockios.lib.R
import com.elsanor.clockios.lib.common.formatStopwatchTime
import com.elsanor.clockios.lib.databinding.LapItemBinding
import com.elsanor.clockios.lib.stop_watch.models.Lap

class TimeLapAdapter(laps: ArrayList<Lap>) :
    RecyclerView.Adapter<TimeLapAdapter.TimeLapViewHolder>() {

    /**
     * updateItems swaps in a new list, while reset clears whatever list is current in place.
     */
    var laps = laps
    private var recyclerView: RecyclerView? = null
    private var lastLapId = 0

    override fun getItemCount(): Int {
        return laps.size
    }

    /**
     * A value of -1 matches no lap id, so no row is colored until updateItems sets these ids.
     */
    private var maxId = -1
    private var minId = -1

    /**
     * This gives the lap counter only while row 0 has a bound holder, and null when the row is off
     * screen or the adapter is detached.
     */
    fun getLastLapTimeView(): TextView? {
        return (recyclerView?.findViewHolderForAdapterPosition(0) as? TimeLapViewHolder)?.binding?.lapCounter
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
    }

    fun reset() {
        laps.clear()
        maxId = -1
        minId = -1
        notifyDataSetChanged()
    }

    fun updateItems(newItems: ArrayList<Lap>) {
        lastLapId = 0
        // ArrayList.clone is a shallow copy, so sorting it leaves the caller's order alone, but
        // the Lap objects are shared.
        laps = (newItems.clone() as ArrayList<Lap>)
        laps.sort()
        // The guard counts Stopwatch.laps, not this list; with a sorted list [A, B, C], A is
        // skipped and the longer of B and C becomes maxId.
        if (Stopwatch.laps.size > 2) {
            // The first lap of the sorted list is left out when looking for the slowest and fastest laps
            maxId = laps.filter { it.id != laps[0].id }.maxBy { it.lapTime }.id
            minId = laps.filter { it.id != laps[0].id }.minBy { it.lapTime }.id
        }
        notifyDataSetChanged()
    }

    /**
     * This stores the time in the model first, so a later rebind shows it too. It then sets the
     * visible text directly, or queues a rebind of row 0 when that row has no holder.
     */
    fun updateLastField(lapTime: Long) {
        if (laps.size > 0) {
            laps[0].lapTime = lapTime
        }
        getLastLapTimeView()?.let {
            it.text = lapTime.formatStopwatchTime()
        } ?: run {
            if (laps.size > 0) {
                notifyItemChanged(0)
            }
        }

    }

    override fun onBindViewHolder(holder: TimeLapViewHolder, position: Int) {
        holder.bind(laps[position], position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TimeLapViewHolder {
        return TimeLapViewHolder(
            LapItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    inner class TimeLapViewHolder(val binding: LapItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(lap: Lap, pos: Int) {

            binding.lapCounter.text = lap.lapTime.formatStopwatchTime()
            binding.lapLabel.text = context.getString(R.string.lap_label, lap.id)

            // The max check comes first, so a lap matching both ids gets the stop color.
            if (lap.id == maxId) {
                binding.lapCounter.setTextColor(context.getColor(R.color.clock_stop_text_color))
                binding.lapLabel.setTextColor(context.getColor(R.color.clock_stop_text_color))
            } else if (lap.id == minId) {
                binding.lapCounter.setTextColor(context.getColor(R.color.clock_start_text_color))
                binding.lapLabel.setTextColor(context.getColor(R.color.clock_start_text_color))
            } else {
                binding.lapCounter.setTextColor(context.getColor(com.norravo.common.viewlib.R.color.white))
                binding.lapLabel.setTextColor(context.getColor(com.norravo.common.viewlib.R.color.white))
            }

            if (lap.id > lastLapId) {
                lastLapId = lap.id
            }

            // The divider is hidden only on the last row.
            binding.view.isVisible = pos != laps.size - 1
        }
    }
}
