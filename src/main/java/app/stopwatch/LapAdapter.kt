/*
 * Shows stopwatch laps in a RecyclerView with the newest lap first, colouring the slowest and
 * fastest finished laps. updateLaps copies and reverses the incoming list, works out which lap
 * numbers to mark, and then rebinds every row. updateCurrentTime writes the running time into the
 * first lap and sets the text straight on its row when that row is on screen. The attached
 * RecyclerView is kept between attach and detach so the first row can be found.
 */
package app.stopwatch

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.clock.DurationFormat
import app.layout.binding.LabelCaptionBinding
import app.util.holderContext
import com.elsanor.clockios.lib.R

class LapAdapter(
    private var laps: ArrayList<Lap>,
) :
    RecyclerView.Adapter<LapAdapter.LapViewHolder>()  {
    fun getLaps(): ArrayList<Lap> {
        return laps
    }
    /**
     * These hold lap numbers, not positions. They stay -1 until updateLaps sets them, and clear
     * puts them back to -1.
     */
    private var slowestLap = -1
    private var fastestLap = -1
    private var maxLap = 0
    private var recyclerView: RecyclerView? = null

    override fun getItemCount(): Int {
        return laps.size
    }

    /**
     * Returns null when row 0 is not laid out, for example when it is scrolled away or the adapter
     * is detached.
     */
    fun getFirstTimeView(): TextView? {
        val holder = recyclerView?.findViewHolderForAdapterPosition(0)
        return (holder as? LapViewHolder)?.binding?.label
    }

    inner class LapViewHolder(val binding: LabelCaptionBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(lap: Lap, index: Int) {
            binding.label.text = DurationFormat.formatCentiseconds(lap.time)
            binding.caption.text = holderContext.getString(R.string.lap_number, lap.lap)
            // Slowest is checked first, so a lap number that is both slowest and fastest gets the
            // slowest colour.
            if (lap.lap == slowestLap) {
                binding.label.setTextColor(holderContext.getColor(R.color.slowest_lap))
                binding.caption.setTextColor(holderContext.getColor(R.color.slowest_lap))
            } else if (lap.lap == fastestLap) {
                binding.label.setTextColor(holderContext.getColor(R.color.fastest_lap))
                binding.caption.setTextColor(holderContext.getColor(R.color.fastest_lap))
            } else {
                // Recycled holders keep their old colour, so unmarked rows must reset it.
                binding.label.setTextColor(holderContext.getColor(com.norravo.common.viewlib.R.color.default_text))
                binding.caption.setTextColor(holderContext.getColor(com.norravo.common.viewlib.R.color.default_text))
            }
            if (lap.lap > maxLap) {
                maxLap = lap.lap
            }

            // Only the last row hides its divider. With 3 laps, index 2 has none.
            binding.dividerView.isVisible = (index != laps.size - 1)

        }
    }

    fun bindLap(holder: LapViewHolder, position: Int) {
        val lap = laps[position]
        holder.bind(lap, position)
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LapViewHolder {
        val binding = LabelCaptionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return LapViewHolder(binding)
    }

    fun clear() {
        laps.clear()
        slowestLap = -1
        fastestLap = -1
        notifyDataSetChanged()
    }

    fun updateLaps(newItems: ArrayList<Lap>) {
        maxLap = 0
        // Copying keeps the caller's list separate, and reversing puts the running lap at index 0.
        laps = ArrayList(newItems)
        laps.reverse()
        // maxBy and minBy throw on an empty list, so the marks are only computed past this size
        // check.
        if (Stopwatch.laps.size > 2) {
            // The running lap (first item) is left out of the slowest and fastest marks.
            slowestLap = laps.filter { it.lap != laps[0].lap }.maxBy { it.time }.lap
            fastestLap = laps.filter { it.lap != laps[0].lap }.minBy { it.time }.lap
        }
        notifyDataSetChanged()
    }

    fun updateCurrentTime(currentTime: Long) {
        if (laps.size > 0) {
            // Updating the model as well as the view means a later rebind shows the current time.
            laps[0].time = currentTime
        }
        val timeView = getFirstTimeView()
        // Setting the text directly avoids rebinding the row on every tick. notifyItemChanged is
        // used only when the row can't be found.
        if (timeView != null) {
            timeView.text = DurationFormat.formatCentiseconds(currentTime)
        } else if (laps.size > 0) {
            notifyItemChanged(0)
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onBindViewHolder(holder: LapViewHolder, position: Int) {
        bindLap(holder, position)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
    }
}
