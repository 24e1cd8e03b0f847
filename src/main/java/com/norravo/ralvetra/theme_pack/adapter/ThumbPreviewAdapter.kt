/*
 * Shows a RecyclerView list of theme preview thumbnails from a list of ThumbPreview items. The
 * item callback compares old and new lists so that only rows that changed get redrawn. Each bound
 * row loads its item's image with Glide into the row's image view, showing a default thumbnail
 * while the image loads.
 */
package com.norravo.ralvetra.theme_pack.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.norravo.ralvetra.R
import com.norravo.ralvetra.databinding.ThemePreviewItemBinding
import com.norravo.ralvetra.theme_pack.data.model.ThumbPreview
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

class ThumbPreviewAdapter : ListAdapter<ThumbPreview, ThumbPreviewAdapter.ThemeHolder>(ThemeDiffCallback()) {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): ThemeHolder {
        val binding = ThemePreviewItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        return ThemeHolder(binding)
    }

    override fun onBindViewHolder(
        holder: ThemeHolder,
        position: Int,
    ) {
        val theme = getItem(position)
        holder.bindItem(theme!!)
    }

    inner class ThemeHolder(val binding: ThemePreviewItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bindItem(item: ThumbPreview) {
            Glide.with(itemView.context)
                .load(item.image)
                .centerCrop()
                .placeholder(R.drawable.theme_default_thumb)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(binding.image)
        }
    }

    private class ThemeDiffCallback : DiffUtil.ItemCallback<ThumbPreview>() {
        override fun areItemsTheSame(
            oldItem: ThumbPreview,
            newItem: ThumbPreview,
        ): Boolean {
            // Rows are matched across list updates by id alone, so a changed image on the same id
            // updates that row instead of removing it and inserting a new one.
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(
            oldItem: ThumbPreview,
            newItem: ThumbPreview,
        ): Boolean {
            // Only the id and the image count as content, so a change to any other field of
            // ThumbPreview does not rebind the row.
            return oldItem.id == newItem.id && oldItem.image == newItem.image
        }
    }
}
