/*
 * Lists folder categories to pick from, marking the row whose id matches selectedItem and passing
 * a tapped row's item to onClickItem. The selection is a val fixed at construction, so a different
 * choice needs a new adapter.
 */
package com.android.launcher3.settings.elveria

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elsanor.dortanix.pro.databinding.AppLibSelectItemBinding

class FolderSelectAdapter(
    val data: List<FolderLibraryItem>,
    val selectedItem: FolderLibraryItem?,
    private val onClickItem: (FolderLibraryItem) -> Unit

) : RecyclerView.Adapter<FolderSelectAdapter.FolderViewHolder>() {
    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(holder: FolderViewHolder, position: Int) {
        holder.binding.label.text = data[holder.absoluteAdapterPosition].category
        holder.binding.dividerLine.visibility =
            if (position == data.size - 1) View.GONE else View.VISIBLE
        holder.binding.actionSelect.visibility =
            if (data[position].id != selectedItem?.id) View.GONE else View.VISIBLE
        // Looks up the item at click time by absoluteAdapterPosition instead of capturing the
        // bound position.
        holder.binding.root.setOnClickListener {
            onClickItem.invoke(data[holder.absoluteAdapterPosition])
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FolderViewHolder {
        return FolderViewHolder(
            AppLibSelectItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
    }

    inner class FolderViewHolder(val binding: AppLibSelectItemBinding) :
        RecyclerView.ViewHolder(binding.root)
}
