/*
 * Shows a paged list of prompt categories with a name and an icon, and marks the one equal to
 * selectedGroup as selected. Taps are reported as the item paired with its current position.
 * Assigning selectedGroup finds the previous and new items among the loaded snapshot and asks only
 * those rows to rebind, where bind recomputes the selected state by equality.
 */
package com.elsanor.common.ai_lib.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.elsanor.common.ai_lib.R
import com.elsanor.common.ai_lib.databinding.ItemCategoryPromtBinding
import com.elsanor.common.ai_lib.domain.model.PromptCategoryItem
import com.bumptech.glide.Glide

class PromptGroupAdapter(
    private val onClickItem: (Pair<PromptCategoryItem, Int>) -> Unit = {},
) : PagingDataAdapter<PromptCategoryItem, PromptGroupAdapter.PromptGroupViewHolder>(DIFF_CALLBACK) {

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<PromptCategoryItem>() {
            override fun areItemsTheSame(
                oldItem: PromptCategoryItem,
                newItem: PromptCategoryItem
            ): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(
                oldItem: PromptCategoryItem,
                newItem: PromptCategoryItem
            ): Boolean {
                // Whole-object equality, so any field change triggers a rebind of that row.
                return oldItem == newItem
            }
        }
    }

    var selectedGroup: PromptCategoryItem? = null
        set(value) {
            // Both lookups run before the field is replaced, because the old row can only be found
            // with the old value. indexOf yields -1 for null or for an item that is not loaded,
            // and that row is then not notified. Example: if the selection moves from index 1 to
            // index 4, rows 1 and 4 are rebound and every other row keeps its state.
            val oldIndex = snapshot().items.indexOf(field)
            val newIndex = snapshot().items.indexOf(value)
            field = value
            if (oldIndex >= 0) {
                notifyItemChanged(oldIndex)
            }
            if (newIndex >= 0) {
                notifyItemChanged(newIndex)
            }
        }


    override fun onBindViewHolder(holder: PromptGroupViewHolder, position: Int) {
        getItem(position)?.let {
            holder.bind(it, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PromptGroupViewHolder {
        return PromptGroupViewHolder(
            ItemCategoryPromtBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    inner class PromptGroupViewHolder(val binding: ItemCategoryPromtBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * The click reports the position read at click time, so rows shifted without a rebind
         * report their current index.
         */
        fun bind(promptGroup: PromptCategoryItem, position: Int) {
            binding.name.text = promptGroup.name
            itemView.isSelected = promptGroup == selectedGroup
            Glide.with(binding.icon).load(promptGroup.icon)
                .error(R.drawable.default_prompt_group)
                .into(binding.icon)
            itemView.setOnClickListener {
                val currentPosition = bindingAdapterPosition
                if (currentPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                onClickItem.invoke(promptGroup to currentPosition)
            }
        }
    }
}
