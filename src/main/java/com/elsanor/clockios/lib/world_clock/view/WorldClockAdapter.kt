/*
 * Shows the world clock list in a RecyclerView: a header, a loading row, an empty-state row and
 * one row per saved clock. DiffUtil matches rows by clock id and uses isSameAs to decide whether a
 * matched row needs rebinding. Each list entry maps to a view type, and each view type maps to a
 * view holder. Clock rows send delete and drag requests back through the listener and the shared
 * itemTouchHelper, and they receive the adapter's editMode and deletingPosition each time they are
 * bound.
 */
package com.elsanor.clockios.lib.world_clock.view

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.norravo.common.ads.adapter.config.AdManagerProvider
import com.elsanor.clockios.lib.R
import com.elsanor.clockios.lib.common.enableNativeClock
import com.elsanor.clockios.lib.common.view.BaseClockAdapter
import com.elsanor.clockios.lib.common.view.BaseClockItemListener
import com.elsanor.clockios.lib.common.view.ClockHeaderViewHolder
import com.elsanor.clockios.lib.common.view.EmptyViewHolder
import com.elsanor.clockios.lib.common.view.LoadingViewHolder
import com.elsanor.clockios.lib.databinding.ItemWorldClockBinding
import com.elsanor.clockios.lib.world_clock.model.WorldClockItem

class WorldClockAdapter(private val listener: BaseClockItemListener<WorldClockItem>) :
    BaseClockAdapter<WorldClockItem>(
        listener,
        object : DiffUtil.ItemCallback<WorldClockItem>() {
            /**
             * Matching by id lets a moved or renamed clock keep its row, so DiffUtil animates a
             * move or change instead of a remove followed by an insert.
             */
            override fun areItemsTheSame(
                oldItem: WorldClockItem,
                newItem: WorldClockItem
            ): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(
                oldItem: WorldClockItem,
                newItem: WorldClockItem
            ): Boolean {
                return oldItem.isSameAs(newItem)
            }

        }
    ) {

    companion object {
        private const val VIEW_TYPE_HEADER = 0
        private const val VIEW_TYPE_ITEM = 1
        private const val VIEW_TYPE_LOADING = 2
        private const val VIEW_TYPE_EMPTY = 3
    }

    // Only Item entries count as data; the Header, Loading and Empty markers return false.
    override fun isDataItem(item: WorldClockItem?): Boolean {
        return item is WorldClockItem.Item
    }

    // Header, Loading and Empty are compared by equality as single values; any other entry,
    // including a null one, gets the clock-row type.
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            WorldClockItem.Header -> VIEW_TYPE_HEADER
            WorldClockItem.Loading -> VIEW_TYPE_LOADING
            WorldClockItem.Empty -> VIEW_TYPE_EMPTY
            else -> VIEW_TYPE_ITEM
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_HEADER -> {
                ClockHeaderViewHolder(parent = parent, titleRes = R.string.world_clock)
            }

            VIEW_TYPE_LOADING -> {
                LoadingViewHolder.create(parent)
            }

            VIEW_TYPE_EMPTY -> {
                // The flag passed to EmptyViewHolder is true only when enableNativeClock() holds
                // and the activity's native ad manager reports isNoAds() as false.
                EmptyViewHolder.create(
                    parent, R.string.no_world_clocks,
                    enableNativeClock() && !AdManagerProvider.getInstance()
                        .activityNativeAdManager.isNoAds()
                )
            }

            else -> {
                // After a delete, deletingPosition is reset to -1 so no row stays in the
                // revealed-delete state; rearranging hands this holder to the shared
                // itemTouchHelper to start a drag.
                WorldClockViewHolder(
                    binding = ItemWorldClockBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                    onDeleteClick = {
                        listener.onDelete(it)
                        deletingPosition = -1
                    },
                    onStartRearrange = {
                        itemTouchHelper.startDrag(it)
                    },
                    onDeletePositionUpdate = onDeletePositionUpdate,
                    onSetEnableScroll = onSetEnableScroll
                )
            }
        }
    }

    // Only clock rows are bound here; the header, loading and empty holders get their content when
    // they are created.
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        if (item != null && holder is WorldClockViewHolder) {
            holder.bind(editMode, deletingPosition, item)
        }
    }
}
