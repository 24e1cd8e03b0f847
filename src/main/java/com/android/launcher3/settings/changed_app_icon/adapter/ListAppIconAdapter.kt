/*
 * Shows AppIconItem rows in a RecyclerView. ListAdapter diffs each submitted list with
 * AppIconDiffCallback. The view holder fills in the icon, label and divider and passes taps to
 * onClickItem.
 */
package com.android.launcher3.settings.changed_app_icon.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.android.launcher3.settings.changed_app_icon.model.AppIconItem
import com.elsanor.dortanix.pro.databinding.ItemIconChangedBinding

class ListAppIconAdapter(val onClickItem: (AppIconItem, Int) -> Unit) :
    ListAdapter<AppIconItem, ListAppIconAdapter.ListAppIconViewHolder>(AppIconDiffCallback()) {
    override fun onBindViewHolder(holder: ListAppIconViewHolder, position: Int) {
        val item = getItem(position)
        // Only the last row of currentList hides its divider; with 3 items, position 2 binds with
        // isLastItem true.
        if (position == currentList.size - 1) {
            holder.onBinData(item, true)
        } else {
            holder.onBinData(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListAppIconViewHolder {
        val binding =
            ItemIconChangedBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ListAppIconViewHolder(binding)
    }

    inner class ListAppIconViewHolder(val binding: ItemIconChangedBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun onBinData(item: AppIconItem, isLastItem: Boolean = false) {
            binding.imgIconApp.setImageDrawable(item.drawable)
            binding.nameApp.text = item.appInfo.label
            binding.divier.visibility = if (isLastItem.not()) View.VISIBLE else View.GONE
            // layoutPosition is read when the row is clicked, not when it is bound, so the index
            // matches the row's current place after list changes.
            binding.root.setOnClickListener { onClickItem.invoke(item, layoutPosition) }
        }
    }
}
