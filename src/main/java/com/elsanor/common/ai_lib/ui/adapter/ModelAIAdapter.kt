/*
 * Shows a paged list of ModelItem rows, each with an icon, a name, an optional pro badge and a
 * selected or default background. Taps are forwarded to the caller's callback. The comparator's
 * payload routes a change of only isSelect to the three-argument onBindViewHolder, which repaints
 * the background alone; every other rebind runs the full bind in VH. RemoteClient.isPremium is
 * read during a full bind, so the badge reflects it as of that bind.
 */
package com.elsanor.common.ai_lib.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.norravo.common.ads.adapter.remote.RemoteClient
import com.elsanor.common.ai_lib.R
import com.elsanor.common.ai_lib.databinding.ItemModelAiBinding
import com.elsanor.common.ai_lib.domain.model.ModelItem
import com.elsanor.common.ai_lib.utils.handleMemoryWithCache
import com.bumptech.glide.Glide

class ModelAIAdapter(
    private val onItemClick: (ModelItem) -> Unit
) : PagingDataAdapter<ModelItem, ModelAIAdapter.VH>(ModelItemComparator) {

    override fun onBindViewHolder(holder: VH, position: Int) {
        getItem(position)?.let {
            holder.bind(it)
        }
    }

    override fun onBindViewHolder(
        holder: VH,
        position: Int,
        payloads: MutableList<Any>
    ) {
        if (payloads.isNotEmpty()) {
            // A payload only ever signals a selection change
            val item = getItem(position) ?: return
            holder.updateBackgroundSelection(item.isSelect)
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        return VH(
            ItemModelAiBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    object ModelItemComparator : DiffUtil.ItemCallback<ModelItem>() {

        override fun areItemsTheSame(oldItem: ModelItem, newItem: ModelItem): Boolean {
            return (oldItem.id == newItem.id)
        }

        override fun areContentsTheSame(oldItem: ModelItem, newItem: ModelItem): Boolean {
            // Only id and isSelect are compared, so a change in name, icon or pro flag alone does
            // not cause a rebind.
            return (oldItem.id == newItem.id && oldItem.isSelect == newItem.isSelect)
        }


        override fun getChangePayload(oldItem: ModelItem, newItem: ModelItem): Any? {
            return when {
                // Example: old id 7 unselected and new id 7 selected make the contents differ, so
                // this returns the payload and the row only gets its background swapped instead of
                // a full rebind.
                oldItem.id == newItem.id && oldItem.isSelect != newItem.isSelect -> PAYLOAD_SELECTION_CHANGED
                else -> null
            }
        }
    }


    inner class VH(private val binding: ItemModelAiBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(model: ModelItem) {
            binding.root.isVisible = model.isShow
            Glide.with(binding.ivIcon).load(model.icon)
                .handleMemoryWithCache()
                .into(binding.ivIcon)
            binding.tvName.text = model.name
            binding.ivPro.isVisible = model.isPro && !RemoteClient.isPremium
            updateBackgroundSelection(model.isSelect)
            // The listener captures this model, and a payload-only update does not replace it, so
            // the callback receives the item from the last full bind.
            binding.root.setOnClickListener {
                onItemClick.invoke(model)
            }
        }

        fun updateBackgroundSelection(isSelected: Boolean) {
            val backgroundRes = if (isSelected) R.drawable.bg_item_selected else R.drawable.bg_item_default
            binding.root.setBackgroundResource(backgroundRes)
        }
    }

    companion object {
        private const val PAYLOAD_SELECTION_CHANGED = "selection_changed"
    }
}
