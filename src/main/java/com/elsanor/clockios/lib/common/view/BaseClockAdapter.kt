/*
 * A list adapter base for clock rows that tracks an edit mode and one row whose delete control is
 * showing. It animates changes to either state on the holders on screen and rebinds rows that have
 * no holder yet. It also wires a drag helper to the RecyclerView it is attached to. A vertical
 * drag between two world clock holders builds a reordered copy of the list and hands it to the
 * listener. Holders get the current state when attached to the window.
 */
package com.elsanor.clockios.lib.common.view

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.elsanor.clockios.lib.world_clock.view.WorldClockViewHolder

abstract class BaseClockAdapter<T>(
    private val listener: BaseClockItemListener<T>,
    callback: DiffUtil.ItemCallback<T>,
) : ListAdapter<T, RecyclerView.ViewHolder>(callback) {
    /**
     * Set only while attached; when null, item iteration and scroll toggling do nothing.
     */
    private var recyclerView: RecyclerView? = null

    /**
     * -1 means no row is showing its delete control.
     */
    protected var deletingPosition = -1
    var editMode = false
        set(value) {
            // Assigning the current value again does nothing, so no reset or animation runs.
            val changed = field != value
            field = value
            if (changed) {
                // Switching edit mode either way clears any pending delete.
                deletingPosition = -1
                iterateClockItems { it.animateEditMode(value) }
            }
        }

    abstract fun isDataItem(item: T?): Boolean

    // Visits the visible data items plus one on each side; items without a bound holder are rebound instead.
    private fun iterateClockItems(onItem: (BaseClockViewHolder) -> Unit) {
        val layout = recyclerView?.layoutManager as? LinearLayoutManager ?: return
        // The range is widened by one on each side, so visible rows 3..7 visit 2..8; indexes such
        // as -1 or itemCount are skipped by the check below.
        val start = layout.findFirstVisibleItemPosition() - 1
        val end = layout.findLastVisibleItemPosition() + 1
        var i = start
        while (i <= end) {
            if (i >= 0 && i < itemCount && isDataItem(getItem(i))) {
                val vh = recyclerView?.findViewHolderForLayoutPosition(i) as? BaseClockViewHolder
                if (vh != null) {
                    onItem.invoke(vh)
                } else {
                    // With no holder at that position, a rebind lets the row show the new state
                    // when it is bound.
                    notifyItemChanged(i)
                }
            }
            if (i == end) {
                break
            }
            ++i
        }
    }

    fun animateChangeDeletePosition(pos: Int) {
        // Animation runs only when the position actually changes.
        val changed = deletingPosition != pos
        deletingPosition = pos
        if (changed) {
            iterateClockItems { it.animateDeletePosition(pos, editMode) }
        }
    }

    /**
     * Dragging is allowed only up and down, and the zero swipe flags turn swiping off.
     */
    protected val itemTouchHelper = ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(
        ItemTouchHelper.UP or ItemTouchHelper.DOWN,
        0,
    ) {
        override fun onMove(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder,
        ): Boolean {
            if (viewHolder is WorldClockViewHolder && target is WorldClockViewHolder) {
                val from = viewHolder.adapterPosition
                val to = target.adapterPosition
                if (from == to) {
                    return false
                }

                // This works on a copy, and the adapter's rows change only if the listener submits
                // it; moving 0 to 2 on [A,B,C] gives [B,C,A].
                val newList = currentList.toMutableList()
                val clock = newList.removeAt(from)
                newList.add(to, clock)

                // A drag closes any open delete control first.
                if (deletingPosition != -1) {
                    animateChangeDeletePosition(-1)
                }
                listener.onRearrange(newList)
                return true
            } else {
                return false
            }
        }

        // Drags start only when code calls startDrag on this helper, not on long press.
        override fun isLongPressDragEnabled() = false

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        }
    })

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)

        this.recyclerView = recyclerView
        itemTouchHelper.attachToRecyclerView(recyclerView)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)

        this.recyclerView = null
        itemTouchHelper.attachToRecyclerView(null)
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)

        if (holder is BaseClockViewHolder) {
            // Holders shown again get the current edit and delete state, because earlier changes
            // reached only the holders that were on screen.
            holder.attach(editMode, deletingPosition)
        }

        if (holder is LoadingViewHolder) {
            holder.onAttached()
        }
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)

        if (holder is BaseClockViewHolder) {
            holder.detach()
        }

        if (holder is LoadingViewHolder) {
            holder.onDetached()
        }
    }

    /**
     * Holders report a delete position here; with animate false it is only stored, and no other
     * row is touched.
     */
    protected val onDeletePositionUpdate: (pos: Int, animate: Boolean) -> Unit =
        { pos, animate ->
            if (animate) {
                animateChangeDeletePosition(pos)
            } else {
                deletingPosition = pos
            }
        }
    /**
     * Scrolling is toggled only when the layout manager is a CustomLinearLayoutManager.
     */
    protected val onSetEnableScroll: (Boolean) -> Unit = {
        (recyclerView?.layoutManager as? CustomLinearLayoutManager)?.setScrollEnabled(
            it,
        )
    }
}
