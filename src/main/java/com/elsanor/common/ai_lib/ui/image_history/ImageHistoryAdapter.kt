/*
 * Displays a paged history list that mixes date header rows with image rows in a RecyclerView.
 * getItemViewType sorts each item by its class into one of two view types, onCreateViewHolder
 * inflates the matching binding, and onBindViewHolder casts the holder back to that same kind
 * before binding. When change payloads arrive, each holder redoes only the parts named by string
 * markers. Taps and long presses on image rows go to the two constructor callbacks.
 */
package com.elsanor.common.ai_lib.ui.image_history

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import com.elsanor.common.ai_lib.databinding.ItemHeaderHistoryImageBinding
import com.elsanor.common.ai_lib.databinding.ItemImageHistoryBinding
import com.elsanor.common.ai_lib.extentions.capitalizeWords
import com.elsanor.common.ai_lib.extentions.setDebouncedClickListener
import com.elsanor.common.ai_lib.utils.ImageLoaderUtil

class ImageHistoryAdapter(
    private val onCallBackLongClick: (view : View, item: HistoryListItem.ImageItem) -> Unit,
    private val onItemClick: (item: HistoryListItem.ImageItem) -> Unit
) : PagingDataAdapter<HistoryListItem, RecyclerView.ViewHolder>(HistoryDiffCallback()) {

    companion object {
        const val VIEW_TYPE_HEADER = 0
        const val VIEW_TYPE_IMAGE = 1
    }

    /**
     * A null item, which PagingDataAdapter returns for a placeholder position, or any exception
     * from the lookup falls back to the image type, so such rows still get an image holder.
     */
    override fun getItemViewType(position: Int): Int {
        return try {
            when (getItem(position)) {
                is HistoryListItem.Header -> VIEW_TYPE_HEADER
                is HistoryListItem.ImageItem -> VIEW_TYPE_IMAGE
                else -> {
                    return VIEW_TYPE_IMAGE
                }
            }
        } catch (e: Exception) {
            VIEW_TYPE_IMAGE
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The casts are safe only because getItemViewType maps each item class to the holder type
        // created for it. Null placeholders are skipped, so a recycled holder keeps its old
        // content.
        when (val item = getItem(position)) {
            is HistoryListItem.Header -> (holder as HeaderViewHolder).bind(item)
            is HistoryListItem.ImageItem -> (holder as ImageViewHolder).bind(item)
            else -> {}
        }
    }

    /**
     * Every view type except the header, including the fallback value, gets an image holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_HEADER -> {
                val binding = ItemHeaderHistoryImageBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                HeaderViewHolder(binding)
            }

            else -> {
                val binding = ItemImageHistoryBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                ImageViewHolder(binding)
            }
        }
    }

    /**
     * An empty payload list means a full rebind. Otherwise only the marked fields are refreshed.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        val item = getItem(position)
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            // Partial bind for payloads
            when (item) {
                is HistoryListItem.Header -> (holder as HeaderViewHolder).bind(item, payloads)
                is HistoryListItem.ImageItem -> (holder as ImageViewHolder).bind(item, payloads)
                else -> {}
            }
        }
    }

    inner class HeaderViewHolder(
        private val binding: ItemHeaderHistoryImageBinding,
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: HistoryListItem.Header) {
            binding.root.text = item.date.capitalizeWords()
        }

        fun bind(item: HistoryListItem.Header, payloads: MutableList<Any>) {
            // Payloads can be single objects or lists, and both are flattened into strings. For
            // example, [["date_changed"], 5] becomes ["date_changed", "5"].
            val changes = payloads.flatMap {
                when (it) {
                    is List<*> -> it.filterIsInstance<String>()
                    else -> listOf(it.toString())
                }
            }
            if (changes.contains("date_changed")) {
                binding.root.text = item.date
            }
        }
    }

    inner class ImageViewHolder(
        private val binding: ItemImageHistoryBinding,
    ) : RecyclerView.ViewHolder(binding.root) {


        /**
         * The 0f argument passes a corner radius of zero.
         */
        fun bind(item: HistoryListItem.ImageItem) {
            ImageLoaderUtil.loadImageWithRoundedCorners(
                binding.img,
                item.entity.imageUrl,
                0f
            )

            // Listeners are set again on every bind because holders are recycled, so each lambda
            // must capture the item now shown.
            binding.root.setDebouncedClickListener(listener = { onItemClick(item) })
            // Returning true consumes the long press, so the click listener does not also fire.
            binding.root.setOnLongClickListener {
                onCallBackLongClick.invoke(itemView, item)
                true
            }
        }

        /**
         * The listeners are reattached even when no image marker is present, so the callbacks
         * receive the updated item rather than the stale one.
         */
        fun bind(item: HistoryListItem.ImageItem, payloads: MutableList<Any>) {
            val changes = payloads.flatMap {
                when (it) {
                    is List<*> -> it.filterIsInstance<String>()
                    else -> listOf(it.toString())
                }
            }
            if (changes.contains("image_url_changed") || changes.contains("image_data_changed")) {
                ImageLoaderUtil.loadImageWithRoundedCorners(
                    binding.img,
                    item.entity.imageUrl,
                    0f
                )
            }

            binding.root.setDebouncedClickListener(listener = { onItemClick(item) })
            binding.root.setOnLongClickListener {
                onCallBackLongClick.invoke(itemView, item)
                true
            }
        }
    }

}
