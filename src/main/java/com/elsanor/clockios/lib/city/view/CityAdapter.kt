/*
 * Shows a RecyclerView list that mixes header rows and city clock rows, and hands a click on a
 * city to the callBack given at construction. ListAdapter diffs each submitted list through
 * WorldClockDiffCallback. getItemViewType maps each item's subclass to a view type,
 * onCreateViewHolder inflates the matching binding, and onBindViewHolder fills it. Header holders
 * only set a title, while city holders set the label and the click listener.
 */
package com.elsanor.clockios.lib.city.view

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.elsanor.clockios.lib.city.model.WorldClockModel
import com.elsanor.clockios.lib.databinding.ItemCityClockBinding
import com.elsanor.clockios.lib.databinding.ItemHeaderClockBinding
import com.elsanor.clockios.lib.world_clock.model.WorldClock

class CityAdapter(private val callBack: (WorldClock) -> Unit) : ListAdapter<WorldClockModel, RecyclerView.ViewHolder>(
    WorldClockDiffCallback()
) {

    companion object {
        /**
         * These values are local to the adapter, and getItemViewType picks them by subclass rather
         * than by reading WorldClockModel.type.
         */
        private const val HEADER_WORLD_CLOCK_TYPE = 0
        private const val MY_WORLD_CLOCK = 1
    }

    override fun getItemViewType(position: Int): Int {
        // The when is exhaustive over the sealed class, so it needs no else branch, and adding a
        // subclass stops this from compiling until the new subclass is handled.
        return when (getItem(position)) {
            is WorldClockModel.HeaderWorldClock -> {
                HEADER_WORLD_CLOCK_TYPE
            }
            is WorldClockModel.MyWorldClock -> {
                MY_WORLD_CLOCK
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val getItem = getItem(position)
        // A holder is bound only when its kind matches the item's kind; a mismatched pair is left
        // unbound and keeps whatever it showed before.
        if (holder is ViewHolderHeader && getItem is WorldClockModel.HeaderWorldClock) {
            holder.bindItem(getItem.char)
        } else if (holder is ViewHolderCity && getItem is WorldClockModel.MyWorldClock) {
            holder.bindItem(getItem.worldClock)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any view type other than the header type gets a city holder, not just MY_WORLD_CLOCK.
        // Inflating with attachToRoot false leaves the attaching to the RecyclerView.
        return if (viewType == HEADER_WORLD_CLOCK_TYPE) {
            val binding = ItemHeaderClockBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            ViewHolderHeader(binding)
        } else {
            val binding = ItemCityClockBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            ViewHolderCity(binding)
        }
    }

    private class WorldClockDiffCallback : DiffUtil.ItemCallback<WorldClockModel>() {

        /**
         * Two headers count as the same row when their text matches, and two city rows when their
         * WorldClock values are equal under ==.
         */
        override fun areItemsTheSame(oldItem: WorldClockModel, newItem: WorldClockModel): Boolean =
            when {
                oldItem is WorldClockModel.HeaderWorldClock && newItem is WorldClockModel.HeaderWorldClock -> {
                    oldItem.char == newItem.char
                }
                oldItem is WorldClockModel.MyWorldClock && newItem is WorldClockModel.MyWorldClock -> {
                    oldItem.worldClock == newItem.worldClock
                }
                else -> {
                    // Reached only for a header paired with a city row; data class equality checks
                    // the class, so such a pair is never the same.
                    oldItem == newItem
                }
            }

        override fun areContentsTheSame(oldItem: WorldClockModel, newItem: WorldClockModel): Boolean =
            when {
                // A header carries only its text, so equal text means there is nothing to redraw.
                oldItem is WorldClockModel.HeaderWorldClock && newItem is WorldClockModel.HeaderWorldClock -> {
                    oldItem.char == newItem.char
                }
                oldItem is WorldClockModel.MyWorldClock && newItem is WorldClockModel.MyWorldClock -> {
                    oldItem.worldClock.widgetId == newItem.worldClock.widgetId
                            || oldItem.worldClock.country == oldItem.worldClock.country
                            || oldItem.worldClock.name == oldItem.worldClock.name
                }
                else -> {
                    oldItem == newItem
                }
            }
    }

    /**
     * Declared inner so that bindItem can reach the adapter's callBack.
     */
    inner class ViewHolderCity(private val binding: ItemCityClockBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bindItem(item: WorldClock) {
            // Shows the city as "name, country": a name Paris with country France becomes "Paris,
            // France".
            binding.tvCity.text = "${item.name}, ${item.country}"
            // The listener is replaced on each bind, so a recycled view reports the item it
            // currently shows.
            binding.root.setOnClickListener { callBack(item) }
        }
    }

    inner class ViewHolderHeader(private val binding: ItemHeaderClockBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bindItem(item: String) {
            binding.tvTitle.text = item
        }
    }
}
