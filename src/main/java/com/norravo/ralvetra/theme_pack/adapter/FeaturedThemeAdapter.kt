/*
 * Pages ThemeResponse items into a RecyclerView grid. Each row shows the first thumbnail image and
 * the theme name, and tapping a row passes that item to onClickItem. Paging updates are diffed by
 * name for identity and by equality for content.
 */
package com.norravo.ralvetra.theme_pack.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.norravo.ralvetra.R
import com.norravo.ralvetra.databinding.ItemLayoutThemeBinding
import com.norravo.ralvetra.theme_pack.data.model.ThemeResponse
import com.norravo.ralvetra.util.handleMemory
import com.bumptech.glide.Glide

class FeaturedThemeAdapter(
    private val onClickItem: (item: ThemeResponse) -> Unit,
) : PagingDataAdapter<ThemeResponse, FeaturedThemeAdapter.ItemViewHolder>(DIFF_CALLBACK) {

    inner class ItemViewHolder(private val binding: ItemLayoutThemeBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Each call sets a new click listener that captures the current item, so a recycled holder
         * always reports the theme it now shows.
         */
        fun bind(item: ThemeResponse) {
            // With no thumbs, or an empty list, the load target is null, and Glide shows the
            // placeholder drawable instead.
            Glide.with(binding.root.context).load(item.thumbs?.firstOrNull())
                .placeholder(R.drawable.theme_default_thumb).handleMemory()
                .into(binding.ivImage)
            binding.tvName.text = item.name

            binding.root.setOnClickListener {
                onClickItem(item)
            }
        }
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        // getItem returns null for paging placeholders that are not loaded yet. Those are not
        // bound, so the holder keeps whatever it displayed before.
        val item = getItem(position)
        if (item != null) {
            holder.bind(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val binding = ItemLayoutThemeBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ItemViewHolder(binding)
    }


    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<ThemeResponse>() {
            override fun areItemsTheSame(oldItem: ThemeResponse, newItem: ThemeResponse): Boolean {
                // Name alone identifies an item, so two themes with the same name count as the
                // same row, and changes between them are treated as content updates.
                return oldItem.name == newItem.name
            }

            override fun areContentsTheSame(
                oldItem: ThemeResponse,
                newItem: ThemeResponse,
            ): Boolean {
                // Uses ThemeResponse equality. If any compared field differs, the row is rebound.
                return oldItem == newItem
            }
        }
    }
}
