/*
 * Lists folder categories as reorderable rows plus an optional add row, and reports add, rename,
 * delete and drag start through the caller's callbacks. getItemViewType picks type 1 for items
 * flagged isAddItem and 0 otherwise, and onCreateViewHolder inflates the matching binding. Folder
 * rows look up data at the holder's current absoluteAdapterPosition, so a holder moved by dragging
 * reports the item now in its slot. The adapter never changes data itself.
 */
package com.android.launcher3.settings.elveria

import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elsanor.dortanix.pro.databinding.AppLibAddItemBinding
import com.elsanor.dortanix.pro.databinding.AppLibFolderItemBinding

class FolderLibraryAdapter(
    val data: List<FolderLibraryItem>,
    private val onClickAddItem: () -> Unit,
    private val onClickRenameItem: (FolderLibraryItem) -> Unit,
    private val onClickDeleteItem: (FolderLibraryItem) -> Unit,
    private val onDragStart: (RecyclerView.ViewHolder) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int = data.size

    override fun getItemViewType(position: Int): Int {
        // Example: with data [Work, Games, add item], positions 0 and 1 give type 0 and position 2
        // gives type 1.
        return if (data[position].isAddItem) 1 else 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Add rows get nothing here; their click handler is set once in AddItemViewHolder's init.
        if (holder is FolderViewHolder) {
            holder.binding.label.text = data[holder.absoluteAdapterPosition].category
            holder.binding.txtDelete.setOnClickListener {
                onClickDeleteItem(data[holder.absoluteAdapterPosition])
            }
            holder.binding.txtRename.setOnClickListener {
                onClickRenameItem(data[holder.absoluteAdapterPosition])
            }
            // Only ACTION_DOWN on the arrange handle starts a drag and consumes the event; any
            // other action returns false and passes on.
            holder.binding.actionArrange.setOnTouchListener { v, event ->
                if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                    onDragStart(holder)
                    true
                } else {
                    false
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 1) {
            AddItemViewHolder(
                AppLibAddItemBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            )
        } else {
            FolderViewHolder(
                AppLibFolderItemBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            )
        }
    }

    inner class FolderViewHolder(val binding: AppLibFolderItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

    }

    inner class AddItemViewHolder(binding: AppLibAddItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Set at creation, because the add row has no per-item data to rebind.
         */
        init {
            binding.root.setOnClickListener {
                onClickAddItem.invoke()
            }
        }
    }
}
