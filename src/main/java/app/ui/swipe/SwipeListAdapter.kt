/*
 * Base list adapter that holds one list-wide swipe mode and at most one selected row, and pushes
 * changes to the SwipeDeleteViewHolder rows near the screen. Holders report back through
 * onPositionUpdate and onScrollEnableChanged, which update the selection and turn scrolling on or
 * off on a CustomLinearLayoutManager. An ItemTouchHelper handles vertical drag reordering between
 * DragViewHolder rows and passes each reordered list to the listener. The attach and detach hooks
 * keep the RecyclerView reference, the helper's binding and each holder's animations in step.
 */
package app.ui.swipe

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.elsanor.clockios.lib.common.view.CustomLinearLayoutManager
import drag.DragViewHolder

abstract class SwipeListAdapter(
    private val listener: AppStateHolder,
    callback: DiffUtil.ItemCallback<Any>
) : ListAdapter<Any, RecyclerView.ViewHolder>(callback) {
    /**
     * -1 means no row shows its delete panel.
     */
    private var selectedPosition: Int = -1

    private var swipeEnabled = false
    private var recyclerView: RecyclerView? = null

    abstract fun canSwipe(item: Any?): Boolean

    /**
     * Drag directions are up and down, there is no swipe direction, and long-press drag is off, so
     * moves start only through startDrag on itemTouchHelper.
     */
    private val touchHelper = ItemTouchHelper(object :
        ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0) {
        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) = Unit

        override fun isLongPressDragEnabled(): Boolean = false

        override fun onMove(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder
        ): Boolean {
            if (viewHolder !is DragViewHolder || target !is DragViewHolder) {
                return false
            }

            val fromPos = viewHolder.adapterPosition
            val toPos = target.adapterPosition
            if (fromPos == toPos) {
                return false
            }
            // Works on a copy, because removeAt followed by add moves a single item. For example,
            // [A,B,C] moved from 0 to 2 gives [B,C,A]. currentList itself changes only when a new
            // list is submitted.
            val newList = currentList.toMutableList().apply {
                val item = removeAt(fromPos)
                add(toPos, item)
            }
            // An open delete panel is closed first, because after the move its stored position
            // would point at another item.
            if (selectedPosition != -1) {
                setSelectedPosition(-1)
            }
            listener.onItemsReordered(newList)
            return true
        }
    })

    /**
     * Holders pass -1 for no selection. immediate true animates the nearby rows, while false only
     * records the value.
     */
    protected val onPositionUpdate: (Int, Boolean) -> Unit =
        { value, immediate -> updateSelectedPosition(value, immediate) }

    protected val onScrollEnableChanged: (Boolean) -> Unit =
        { value -> setScrollEnabled(value) }

    private fun applySwipeEnabled(enabled: Boolean, holder: SwipeDeleteViewHolder) {
        holder.setSwipeEnabled(enabled)
    }

    private fun applySelection(position: Int, holder: SwipeDeleteViewHolder) {
        holder.animateOpen(position, swipeEnabled)
    }

    fun setSwipeEnabled(enabled: Boolean) {
        // Changing the mode drops the selection without animating a close, because each holder's
        // setSwipeEnabled resets itself to closed.
        if (swipeEnabled == enabled) return
        swipeEnabled = enabled
        selectedPosition = -1
        forEachVisibleHolder { holder ->
            applySwipeEnabled(enabled, holder)
        }
    }

    fun setSelectedPosition(position: Int) {
        if (selectedPosition == position) return
        selectedPosition = position
        forEachVisibleHolder { holder ->
            applySelection(position, holder)
        }
    }

    protected fun getSelectedPosition(): Int = selectedPosition

    protected fun setSelectedPositionRaw(position: Int) {
        selectedPosition = position
    }

    fun isSwipeEnabled(): Boolean = swipeEnabled

    private fun updateSelectedPosition(position: Int, animate: Boolean) {
        if (animate) {
            setSelectedPosition(position)
        } else {
            // Records the position without touching any holder.
            selectedPosition = position
        }
    }

    private fun setScrollEnabled(value: Boolean) {
        (recyclerView?.layoutManager as? CustomLinearLayoutManager)?.setScrollEnabled(value)
    }

    protected val itemTouchHelper: ItemTouchHelper
        get() = touchHelper

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
        touchHelper.attachToRecyclerView(recyclerView)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
        touchHelper.attachToRecyclerView(null)
    }

    /**
     * Rows scrolling back in may have missed mode or selection changes, so they are synced here.
     * Rotating holders run only while attached.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        if (holder is SwipeDeleteViewHolder) {
            holder.onAttached(swipeEnabled, selectedPosition)
        }
        if (holder is RotatingViewHolder) {
            holder.start()
        }
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        if (holder is SwipeDeleteViewHolder) {
            holder.cancelAnimation()
        }
        if (holder is RotatingViewHolder) {
            holder.cancel()
        }
    }

    // Visits the visible rows plus one on each side; rows without a bound holder are rebound instead.
    private inline fun forEachVisibleHolder(action: (SwipeDeleteViewHolder) -> Unit) {
        val layoutManager = recyclerView?.layoutManager as? LinearLayoutManager ?: return
        val first = layoutManager.findFirstVisibleItemPosition() - 1
        val last = layoutManager.findLastVisibleItemPosition() + 1
        (first..last).forEach { index ->
            if (index in 0 until itemCount && canSwipe(getItem(index))) {
                val viewHolder = recyclerView?.findViewHolderForLayoutPosition(index)
                    as? SwipeDeleteViewHolder
                if (viewHolder != null) {
                    action(viewHolder)
                } else {
                    notifyItemChanged(index)
                }
            }
        }
    }
}
