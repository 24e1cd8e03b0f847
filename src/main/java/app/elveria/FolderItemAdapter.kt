/*
 * Binds FolderLibraryItem rows into one grouped card, where only the outer rows get rounded
 * corners and dividers separate the rows in between. Each row forwards taps on two of its views to
 * the rename and delete callbacks, and a touch on its title starts a drag, with the holder passed
 * so the caller can drive reordering. The tap callbacks look the item up by the holder's position
 * at tap time, not the position it was bound at, so they keep pointing at the right item after
 * rows move.
 */
package app.elveria

import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.settings.binding.SwipeMenuItemBinding

class FolderItemAdapter(
    private val data: List<FolderLibraryItem>,
    private val onClickRenameItem: (FolderLibraryItem) -> Unit,
    private val onClickDeleteItem: (FolderLibraryItem) -> Unit,
    private val onDragStart: (RecyclerView.ViewHolder) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    inner class ItemViewHolder(val binding: SwipeMenuItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ItemViewHolder) {
            val item = data[position]
            holder.binding.customTextView.text = item.category

            // Example with three items: position 0 gets setCorners(true, false), position 1 gets
            // (false, false), and position 2 gets (false, true) and no divider.
            val isFirst = position == 0
            val isLast = position == data.size - 1

            val folderView = holder.binding.folderView

            // Round only the outer corners of the group
            if (data.size == 1) {
                folderView.setCorners(true, true)
            } else if (isFirst) {
                folderView.setCorners(true, false)
            } else if (isLast) {
                folderView.setCorners(false, true)
            } else {
                folderView.setCorners(false, false)
            }

            folderView.drawBackground = true

            // The last row hides its divider so no line sits on the group's bottom edge.
            holder.binding.dividerView.visibility = if (isLast) View.GONE else View.VISIBLE

            // Listeners are set again on every bind, replacing the ones left from the holder's
            // previous item.
            holder.binding.subtitleView.setOnClickListener {
                onRenameClick(holder, it)
            }

            holder.binding.detailView.setOnClickListener {
                onDeleteClick(holder, it)
            }

            holder.binding.titleView.setOnTouchListener { v, event ->
                onDragTouch(holder, v, event)
            }
        }
    }

    private fun onRenameClick(holder: RecyclerView.ViewHolder, view: View) {
        // The position is read when the tap happens; NO_POSITION during layout changes, or an
        // index past a shrunk list, skips the callback.
        val pos = (holder as ItemViewHolder).absoluteAdapterPosition
        if (pos != RecyclerView.NO_POSITION && pos < data.size) {
            onClickDeleteItem(data[pos])
        }
    }

    private fun onDeleteClick(holder: RecyclerView.ViewHolder, view: View) {
        val pos = (holder as ItemViewHolder).absoluteAdapterPosition
        if (pos != RecyclerView.NO_POSITION && pos < data.size) {
            onClickRenameItem(data[pos])
        }
    }

    /**
     * Only ACTION_DOWN starts a drag and is consumed; other events return false and fall through
     * to the view's default handling. performClick keeps the click contract that accessibility
     * expects from a view with a touch listener.
     */
    private fun onDragTouch(holder: RecyclerView.ViewHolder, view: View, event: MotionEvent): Boolean {
        var result = false

        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            onDragStart(holder)
            view.performClick()
            result = true
        }

        return result
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = SwipeMenuItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        return ItemViewHolder(binding)
    }
}
