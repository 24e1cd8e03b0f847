/*
 * Lists ImageCategoryStyleItem entries by name and marks the one whose id equals selectedId with
 * the selected text color and a visible card. A click on an unselected row only calls onItemClick.
 * The highlight moves once the caller invokes updateSelection or selectItem, which rebind the
 * previous and new rows through notifyRowOf. DiffCallback matches rows by id and compares their
 * contents with equals.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.quanotor.ImageCategoryStyleItem
import app.ui.binding3.CardTextBinding
import com.elsanor.common.ai_lib.R

class ColorOptionAdapter(
    private val onItemClick: (ImageCategoryStyleItem) -> Unit
) : ListAdapter<ImageCategoryStyleItem, ColorOptionAdapter.ColorViewHolder>(DiffCallback) {

    /**
     * Starts at 15 before any selection call; if no item has that id, no row is highlighted.
     */
    private var selectedId = 15

    inner class ColorViewHolder(private val binding: CardTextBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: ImageCategoryStyleItem) {
            binding.label.text = item.name
            binding.label.setTextColor(binding.root.context.getColor(if (item.id == selectedId) R.color.text_selected else R.color.text_unselected))
            // INVISIBLE rather than GONE keeps the card's layout space in unselected rows.
            binding.cardView.visibility = if (item.id == selectedId) View.VISIBLE else View.INVISIBLE
            binding.root.setOnClickListener {
                if (selectedId != item.id) {
                    onItemClick(item)
                }
            }
        }
    }

    object DiffCallback : DiffUtil.ItemCallback<ImageCategoryStyleItem>() {
        override fun areItemsTheSame(oldItem: ImageCategoryStyleItem, newItem: ImageCategoryStyleItem): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: ImageCategoryStyleItem, newItem: ImageCategoryStyleItem): Boolean {
            return oldItem == newItem
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ColorViewHolder {
        val binding = CardTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ColorViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ColorViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    fun updateSelection(id: Int) {
        val oldId = selectedId
        // Example: with selectedId 15, updateSelection(3) stores 3 and then rebinds the rows with
        // ids 15 and 3; calling updateSelection(3) again does nothing.
        if (oldId != id) {
            selectedId = id
            notifyRowOf(oldId)
            notifyRowOf(selectedId)
        }
    }

    /**
     * Unlike updateSelection, this rebinds both rows even when item.id already equals selectedId.
     */
    fun selectItem(item: ImageCategoryStyleItem) {
        val oldId = selectedId
        selectedId = item.id
        notifyRowOf(oldId)
        notifyRowOf(selectedId)
    }

    /** Rebinds the row holding [id]; an id no longer in the list has no row to rebind. */
    private fun notifyRowOf(id: Int) {
        currentList.indexOfFirst { it.id == id }.takeIf { it >= 0 }?.let { notifyItemChanged(it) }
    }
}
