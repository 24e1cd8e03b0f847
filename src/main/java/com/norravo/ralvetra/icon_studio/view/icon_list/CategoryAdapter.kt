/*
 * Shows icon categories as clickable text rows and highlights the row whose category id equals
 * selectedItemId. updateData replaces the whole list and redraws every row, while changing
 * selectedItemId redraws only the old and new selected rows. Each bind reads both the list and the
 * selection and routes taps to onCategoryClick with that row's category.
 */
package com.norravo.ralvetra.icon_studio.view.icon_list

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.norravo.ralvetra.databinding.IconCategoryItemBinding
import com.norravo.ralvetra.icon_studio.data.IconCategory

class CategoryAdapter(val onCategoryClick: (IconCategory) -> Unit) : RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder>() {
    private val data: ArrayList<IconCategory> = arrayListOf()
    /**
     * -1 means nothing is selected; assigning the current id again does nothing.
     */
    var selectedItemId: Int = -1
        set(value) {
            if (field == value) return
            // The old row is looked up before field is overwritten, so it is found by the previous
            // id; for example switching 3 to 5 rebinds the rows holding ids 3 and 5, and an id
            // absent from data gives -1 and no redraw.
            val oldIndex = if (field != -1) data.indexOfFirst { it.id == field } else -1
            val newIndex = data.indexOfFirst { it.id == value }
            field = value
            if (oldIndex >= 0) notifyItemChanged(oldIndex)
            if (newIndex >= 0) notifyItemChanged(newIndex)
        }

    override fun getItemCount(): Int = data.size

    @SuppressLint("NotifyDataSetChanged")
    fun updateData(categories: List<IconCategory>) {
        data.clear()
        data.addAll(categories)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        val item = data[position]
        holder.binding.root.text = item.name
        holder.binding.root.setOnClickListener {
            onCategoryClick(item)
        }
        // Set on every bind because recycled row views keep the selected state of whatever
        // category they showed before.
        holder.binding.root.isSelected = item.id == selectedItemId
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        return CategoryViewHolder(IconCategoryItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    class CategoryViewHolder(val binding: IconCategoryItemBinding) : RecyclerView.ViewHolder(binding.root)
}
