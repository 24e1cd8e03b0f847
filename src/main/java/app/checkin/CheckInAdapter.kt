/*
 * Renders daily check-in cells from CoinDailyModel items and uses ListAdapter diffing to update
 * them. Each bound cell shows the day name, a state icon chosen by CoinUtils.setCoinDayIcon, and a
 * "+N" credit label. A tap shows one of two toasts or passes the item to onDayClickListener.
 * markTodayActive changes the current-day item in place and then redraws every row.
 */
package app.checkin

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ralvetra.binding.SunburstPromoBinding
import com.norravo.common.ads.adapter.remote.dto.CoinDailyModel
import com.norravo.ralvetra.R

class CheckInAdapter :
    ListAdapter<CoinDailyModel, CheckInAdapter.ViewHolder>(DayDiffCallback()) {
    /**
     * Called only for a tap on the current day whose isActiveDay is false. When it is null, such
     * taps do nothing.
     */
    var onDayClickListener: ((CoinDailyModel) -> Unit)? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding =
            SunburstPromoBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        getItem(position)?.let { holder.bind(it) }
    }

    inner class ViewHolder(private val binding: SunburstPromoBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: CoinDailyModel) {
            binding.subtitleText.text = item.nameDay
            CoinUtils.setCoinDayIcon(binding.imgCheckInState, item)
            binding.txtCoinDays.text = "+${item.creditTheme}"
            // The text is set even when hidden. With creditTheme 5 and isGift 0, "+5" shows; with
            // isGift 1 or creditTheme 0, the label is hidden.
            binding.txtCoinDays.isVisible = item.isGift == 0 && item.creditTheme != 0
            binding.sunburstView.isSelected = item.isCurrentDay
            // The listener is reassigned on every bind, so a recycled holder always acts on the
            // item it was last bound to.
            binding.sunburstView.setOnClickListener {
                val context = binding.root.context
                // The branch order matters. Any day that is not current gets the first toast,
                // whether or not it is active. A current, active day gets the second toast. Only a
                // current day that is not active reaches the listener.
                when {
                    !item.isCurrentDay  -> {
                        Toast.makeText(context, context.getString(R.string.g3), Toast.LENGTH_SHORT).show()
                    }
                    item.isActiveDay -> {
                        Toast.makeText(context, context.getString(R.string.j3), Toast.LENGTH_SHORT).show()
                    }
                    else -> {
                        onDayClickListener?.invoke(item)
                    }
                }
            }
        }
    }

    /**
     * Both checks use equals, so an item whose fields differ is treated as a removed item plus an
     * inserted one, not as a changed row.
     */
    class DayDiffCallback : DiffUtil.ItemCallback<CoinDailyModel>() {
        override fun areItemsTheSame(oldItem: CoinDailyModel, newItem: CoinDailyModel) =
            oldItem == newItem

        override fun areContentsTheSame(oldItem: CoinDailyModel, newItem: CoinDailyModel) =
            oldItem == newItem
    }

    fun markTodayActive() {
        // Sets active to 1 on the first current-day item, or does nothing if there is none. The
        // object is changed in place, so a diff would see no difference; notifyDataSetChanged
        // rebinds the rows from the changed object instead.
        currentList.firstOrNull { it.isCurrentDay }?.active = 1
        notifyDataSetChanged()
    }
}
