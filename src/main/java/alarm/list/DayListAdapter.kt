/*
 * Lists repeat-day choices. Each row shows its label, shows a chevron when that day is selected,
 * and takes a background based on its position, so the first and last rows get their own
 * drawables. A tap hands the item and its bound position to the callback. The diff matches rows by
 * dayBit.
 */
package alarm.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.alarm.AlarmRepeat
import app.layout.binding.RelativeRowBinding
import com.elsanor.clockios.lib.R

class DayListAdapter(
    private val callBack: (AlarmRepeat, Int) -> Unit
) : ListAdapter<AlarmRepeat, DayListAdapter.DayViewHolder>(DayDiffCallback()) {

    inner class DayViewHolder(private val binding: RelativeRowBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: AlarmRepeat, position: Int) {
            binding.labelFont.text = item.dayRepeat
            // INVISIBLE keeps the chevron's space in the layout, so selecting a day does not move
            // the row's other views.
            binding.chevronImage.setVisibility(
                if (item.isSelectDay) View.VISIBLE
                else View.INVISIBLE
            )

            // This is reset on every bind because holders are reused. Without it, a holder last
            // bound as the final row would keep its separator hidden.
            binding.separatorView.visibility = View.VISIBLE
            // The first check wins. In a one-item list, position 0 is also the last, so that row
            // gets the first-row drawable and keeps its separator.
            if (position == 0) {
                binding.root.background = ContextCompat.getDrawable(binding.root.context, R.drawable.b)
            } else if (position + 1 == itemCount) {
                binding.separatorView.visibility = View.INVISIBLE
                binding.root.background = ContextCompat.getDrawable(binding.root.context, R.drawable.c)
            } else {
                binding.root.setBackgroundColor(ContextCompat.getColor(binding.root.context, R.color.e))
            }
            // The position passed is the one captured at this bind, not one read again when the
            // click happens.
            binding.root.setOnClickListener { callBack(item, position) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        DayViewHolder(RelativeRowBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: DayViewHolder, position: Int) {
        holder.bind(getItem(position), position)
    }

    private class DayDiffCallback : DiffUtil.ItemCallback<AlarmRepeat>() {
        /**
         * The same dayBit means the same row. The content check adds selection and label, so
         * toggling one day rebinds only that row.
         */
        override fun areItemsTheSame(oldItem: AlarmRepeat, newItem: AlarmRepeat) =
            oldItem.dayBit == newItem.dayBit

        override fun areContentsTheSame(oldItem: AlarmRepeat, newItem: AlarmRepeat) =
            oldItem.dayBit == newItem.dayBit
                    && oldItem.isSelectDay == newItem.isSelectDay
                    && oldItem.dayRepeat == newItem.dayRepeat
    }
}
