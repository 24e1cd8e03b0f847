/*
 * Shows AppLibraryItem rows in a RecyclerView, each with icon, app label and category text, and
 * hands a tapped row's item to the caller's onClickItem. setData replaces the whole backing list
 * and redraws every row. onCreateViewHolder inflates a row binding, and onBindViewHolder fills it
 * and attaches the click handler.
 */
package com.android.launcher3.settings.elveria

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.norravo.common.viewlib.setDebouncedClickListener
import com.elsanor.dortanix.pro.databinding.AppLibraryItemBinding

class AppLibraryAdapter(
    private val context: Context, private val onClickItem: (AppLibraryItem) -> Unit
) : RecyclerView.Adapter<AppLibraryAdapter.AppHolder>() {

    private var mList = ArrayList<AppLibraryItem>()

    override fun getItemCount(): Int = mList.size

    /**
     * Keeps the caller's list by reference, not a copy, so later edits to it show only after
     * another refresh; nothing is diffed, so every row rebinds.
     */
    fun setData(data: ArrayList<AppLibraryItem>) {
        this.mList = data
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: AppHolder, position: Int) {
        val c = mList[position]
        // The divider flag is always true here, so every row shows its divider line, the last row
        // included.
        holder.onBind(c, true)
        // Set again on each bind so a recycled holder reports the item it now shows, captured as
        // c, not the one it showed before.
        holder.itemView.setDebouncedClickListener {
            onClickItem.invoke(c)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppHolder {
        return AppHolder(
            AppLibraryItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
    }

    inner class AppHolder(private val binding: AppLibraryItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun onBind(item: AppLibraryItem, isVisibleDivider: Boolean) {
            binding.dividerLine.visibility = if (isVisibleDivider) View.VISIBLE else View.GONE
            binding.icon.setImageDrawable(item.drawable)
            binding.appNameDefault.text = item.appInfo.label
            binding.category.text = item.category
        }
    }

}
