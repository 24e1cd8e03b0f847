/*
 * Shows a widget's clocks as a reorderable list, starting with four placeholder items until
 * `updateList` replaces the backing list. Dragging a row's handle starts an `ItemTouchHelper`
 * drag. Each step of the drag moves the item inside `list`, notifies the view and hands the whole
 * list to `onUpdateData`. Tapping a row's text reports its current position through `onItemClick`.
 * The touch helper is only hooked up once `onAttachedToRecyclerView` runs. Each row hides its
 * divider when it sits at the last position.
 */
package com.android.launcher3.widget.clock.setting

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.android.launcher3.feature.clock.ClockItem
import com.alretra.dortanix.R

class ClockDialogAdapter(
    private val onUpdateData: (List<ClockItem>) -> Unit,
    private val onItemClick: (Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var list = mutableListOf(
        ClockItem(),
        ClockItem(),
        ClockItem(),
        ClockItem()
    )

    @SuppressLint("NotifyDataSetChanged")
    fun updateList(list: List<ClockItem>) {
        // The incoming list is copied so that the `removeAt`/`add` calls in `onMove` never change
        // the caller's list; a full refresh is used because the size may differ.
        this.list = list.toMutableList()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ClockItemViewHolder) {
            holder.bindItem(list[position])
            holder.updateDividerVisibility()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ClockItemViewHolder(parent)

    }

    /**
     * Only vertical drags are accepted; swipe directions are 0, so `onSwiped` is never triggered.
     */
    private val itemTouchHelper = ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(
        ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0
    ) {
        override fun onMove(
            recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder
        ): Boolean {
            val fromPosition = viewHolder.absoluteAdapterPosition // Vị trí ban đầu
            val toPosition = target.absoluteAdapterPosition // Vị trí kéo đến

            // For example, moving from 0 to 2 in [A,B,C,D] removes A to give [B,C,D], then inserts
            // it at 2 to give [B,C,A,D].
            val item = list.removeAt(fromPosition)
            list.add(toPosition, item)
            notifyItemMoved(fromPosition, toPosition)
            // Dividers are refreshed only when the last row takes part, because that is the only
            // row whose divider visibility changes.
            if (fromPosition == list.size - 1 || toPosition == list.size - 1) {
                if (viewHolder is ClockItemViewHolder && target is ClockItemViewHolder) {
                    viewHolder.updateDividerVisibility()
                    target.updateDividerVisibility()
                }
            }
            // This passes the adapter's own live list, not a copy, after every single move.
            onUpdateData(list)
            return true


        }

        override fun onSwiped(
            viewHolder: RecyclerView.ViewHolder,
            direction: Int
        ) {

        }
    })

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        itemTouchHelper.attachToRecyclerView(recyclerView)
    }

    /**
     * It is an inner class so it can reach `list`, `itemTouchHelper` and `onItemClick`.
     */
    private inner class ClockItemViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_dialog_clock, parent, false)

    ) {
        private val cityText: TextView = itemView.findViewById(R.id.text)
        private val dragButton: View = itemView.findViewById(R.id.drag_button)
        private val divider: View = itemView.findViewById(R.id.divider)

        fun bindItem(item: ClockItem) {
            // With no city name, only the country is shown; otherwise the text reads "city,
            // country".
            if (item.cityName.isNotEmpty()) {
                cityText.text = "${item.cityName}, ${item.countryName}"
            } else {
                cityText.text = item.countryName.toString()
            }

            // The position is read at click time, so it reflects any reordering made since this
            // row was bound.
            cityText.setOnClickListener {
                onItemClick(absoluteAdapterPosition)
            }

            // Touching down on the handle starts the drag immediately and consumes the event;
            // other actions fall through.
            dragButton.setOnTouchListener { _, event ->
                when (event.actionMasked) {
                    MotionEvent.ACTION_DOWN -> {
                        itemTouchHelper.startDrag(this)
                        true
                    }

                    else -> false
                }
            }
        }

        /**
         * INVISIBLE rather than GONE keeps the row height the same whether or not the divider
         * shows.
         */
        fun updateDividerVisibility() {
            divider.visibility =
                if (absoluteAdapterPosition == list.size - 1) View.INVISIBLE else View.VISIBLE
        }
    }
}
