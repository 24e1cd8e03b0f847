/*
 * A generic single-choice settings list that draws each row with a top, bottom, both or plain
 * background depending on its position. It tracks two selections: checkedItem, which shows the
 * check icon and is changed through setCheckedItem or a row tap, and pointingItem, which plays a
 * Lottie animation on its row. When either selection changes, the adapter changes visible rows
 * directly through the attached RecyclerView. Rows that are not on screen are rebound instead, so
 * onBindViewHolder applies the same state later.
 */
package com.norravo.common.viewlib.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.norravo.common.viewlib.R

class SettingsIOSAdapter<T>(
    private val onCheck: (T) -> Unit = {},
    private val itemComparator: (T?, T?) -> Boolean = { a, b -> a == b },
    private val onBind: (T, TextView) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // Set in onAttachedToRecyclerView. While it is null, every holder lookup fails and changes
    // fall back to notifyItemChanged.
    private var recyclerView: RecyclerView? = null

    // Returns null when the row has no laid-out ItemViewHolder, for example when it is scrolled
    // off screen.
    private fun getViewHolder(position: Int) =
        recyclerView?.findViewHolderForAdapterPosition(position) as? ItemViewHolder

    // Replacing the list rebinds every row. checkedItem and pointingItem are kept even if the new
    // list lacks them.
    var items: List<T> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    var checkedItem: T? = null
        private set

    // Rows are matched with == here, not itemComparator. For example, moving from index 2 to index
    // 5 stops row 2 and starts row 5. Setting null only stops the old row, unless the list holds
    // null.
    var pointingItem: T? = null
        set(value) {
            val oldIndex = items.indexOfFirst { it == field }
            field = value
            val newIndex = items.indexOfFirst { it == field }

            if (oldIndex != -1) {
                getViewHolder(oldIndex)?.setAnimating(false) ?: notifyItemChanged(oldIndex)
            }
            if (newIndex != -1) {
                getViewHolder(newIndex)?.setAnimating(true) ?: notifyItemChanged(newIndex)
            }
        }

    override fun getItemCount() = items.size

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Rows made by onCreateViewHolder are always ItemViewHolder, so this only skips foreign
        // holders.
        if (holder !is ItemViewHolder) return

        onBind(items[position], holder.textView)

        // Handle divider visibility
        holder.divider.visibility = if (position != itemCount - 1) {
            View.VISIBLE
        } else {
            View.GONE
        }

        // Handle checkbox
        holder.checkBox.visibility = if (itemComparator(checkedItem, items[position])) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }

        // Uses the position captured at bind time.
        holder.itemView.setOnClickListener { setCheckedItem(items[position]) }

        // Handle click animation
        holder.setAnimating(pointingItem == items[position])

        // Handle background drawable
        if (position == 0 && items.size == 1) { // Only 1 item
            holder.itemView.setBackgroundResource(R.drawable.setting_ios_background_both)
        } else if (position == 0) { // First item
            holder.itemView.setBackgroundResource(R.drawable.setting_ios_background_top)
        } else if (position == items.size - 1) { // Last item
            holder.itemView.setBackgroundResource(R.drawable.setting_ios_background_bottom)
        } else { // Middle items
            holder.itemView.setBackgroundColor(holder.itemView.context.getColor(R.color.white))
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_settings_ios, parent, false)
        return ItemViewHolder(view)
    }

    // pointingItem is cleared, stopping any animation, even when the later checks return without
    // changes. With enableDefault, an item that is not found falls back to row 0. For example,
    // with checkedItem null and a list [A, B], setCheckedItem(X, true) checks A and then calls
    // onCheck(X).
    fun setCheckedItem(newItem: T, enableDefault: Boolean = false) {
        if (itemComparator(newItem, checkedItem)) return

        pointingItem = null

        val oldIndex = items.indexOfFirst { itemComparator(it, checkedItem) }
        val newIndex = items.indexOfFirst { itemComparator(it, newItem) }
            .let { if (enableDefault && it == -1) 0 else it }

        // If the match lands on the same row, or nothing matches, nothing changes and onCheck is
        // not called.
        if (oldIndex == newIndex || newIndex == -1) return

        checkedItem = items[newIndex]

        // The old check icon is hidden directly if its row is visible. Otherwise the row is
        // rebound, and binding reads the new checkedItem.
        if (oldIndex != -1) {
            val oldHolder = recyclerView?.findViewHolderForAdapterPosition(oldIndex)
            if (oldHolder is ItemViewHolder) {
                oldHolder.checkBox.visibility = View.INVISIBLE
            } else {
                notifyItemChanged(oldIndex)
            }
        }

        val newHolder = recyclerView?.findViewHolderForAdapterPosition(newIndex)
        if (newHolder is ItemViewHolder) {
            newHolder.checkBox.visibility = View.VISIBLE
        } else {
            notifyItemChanged(newIndex)
        }

        // Receives the argument, which differs from checkedItem under the enableDefault fallback.
        onCheck(newItem)
    }

    // Child views are looked up once per holder and reused on every bind.
    private class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val divider: View = itemView.findViewById(R.id.divider)
        val textView: TextView = itemView.findViewById(R.id.text)
        val checkBox: ImageView = itemView.findViewById(R.id.checkbox)
        private val clickAnim: LottieAnimationView = itemView.findViewById(R.id.click_anim)

        /**
         * Visibility follows the animation state, so stopped rows show no leftover frame.
         */
        fun setAnimating(animating: Boolean) {
            if (animating) {
                clickAnim.playAnimation()
                clickAnim.visibility = View.VISIBLE
            } else {
                clickAnim.cancelAnimation()
                clickAnim.visibility = View.GONE
            }
        }
    }
}
