/*
 * Shows a RecyclerView list of arbitrary items with two separate marks. One is a static check icon
 * for selectedItem, matched with itemComparator. The other is an animated check for checkedItem,
 * matched with ==. select and updateCheckedItem change the visible rows directly when
 * findViewHolderAt finds them, and otherwise fall back to notifyItemChanged so the mark is applied
 * on the next bind. The caller supplies the item text through onBind and hears of each new
 * selection through onCheck.
 */
package appearance.picker

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.norravo.common.viewlib.R

class SingleChoiceAdapter(
    private val onCheck: (Any?) -> Unit,
    private val itemComparator: (Any?, Any?) -> Boolean,
    private val onBind: (Any?, TextView) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The list of items to display.
     */
    var items = listOf<Any?>()
        set(value) {
            // Rebinds every row but leaves selectedItem and checkedItem unchanged, so a kept
            // selection shows its icon on any new item that matches it.
            field = value
            notifyDataSetChanged()
        }

    var selectedItem: Any? = null
        private set

    private var recyclerView: RecyclerView? = null
    /**
     * Compared with == rather than itemComparator, so the animated check needs an equal object,
     * not merely a matching one.
     */
    private var checkedItem: Any? = null
    /**
     * Finds the view holde for a given item index.
     *
     * @param index The index of the item.
     * @return The view holder for the item at the given index, or null if the view is not visible.
     */
    private fun findViewHolderAt(index: Int): SingleChoiceViewHolder? {
        // Returns null before the adapter is attached, when the row is off screen, or when the
        // holder is of another type; callers then fall back to notifyItemChanged.
        return recyclerView?.findViewHolderForAdapterPosition(index) as? SingleChoiceViewHolder
    }

    private fun onItemClicked(position: Int, view: View) {
        select(items[position])
    }

    override fun getItemCount(): Int {
        return items.size
    }
    /**
     * Selects the given item and passes it to [onCheck].
     *
     * When [force] is set and the item is not contained in [items], the first item is selected.
     *
     * @param selectedItem The item to select.
     */
    fun select(selectedItem: Any?, force: Boolean = false) {
        // Selecting an item that already matches the selection returns early, without calling
        // onCheck and without clearing the animated check.
        if (this.itemComparator(selectedItem, this.selectedItem)) {
            return
        }
        // Clears the animated check before the new index is known, so it is cleared even if the
        // method returns below without selecting anything.
        updateCheckedItem(null)
        val oldIndex =
            items.indexOfFirst { this.itemComparator(it, this.selectedItem) }
        var newIndex =
            items.indexOfFirst { itemComparator(it, selectedItem) }
        // With force, an unmatched item selects index 0; for items [a, b] and nothing selected,
        // select(z, true) selects a and calls onCheck(a).
        if (newIndex == -1 && force) {
            newIndex = 0
        }
        // Stops when nothing matches or the target is already selected; for items [a, b] with a
        // selected, select(z, true) resolves to index 0 and returns without calling onCheck.
        if (oldIndex == newIndex || newIndex == -1) {
            return
        }
        // Stores the element from items rather than the argument, so onCheck and later comparisons
        // see the list's own object.
        this.selectedItem = items[newIndex]
        if (oldIndex != -1) {
            // Toggles the old row's icon in place when it is visible, avoiding a full rebind.
            findViewHolderAt(oldIndex)?.let { it.checkIcon.visibility = View.INVISIBLE }
                ?: notifyItemChanged(oldIndex)
        }
        findViewHolderAt(newIndex)?.let { it.checkIcon.visibility = View.VISIBLE }
            ?: notifyItemChanged(newIndex)
        onCheck(this.selectedItem)
    }

    fun updateCheckedItem(item: Any?) {
        // Looked up before checkedItem is replaced, so the old row can still be found and cleared.
        val oldIndex = items.indexOfFirst { it == checkedItem }
        checkedItem = item
        val newIndex = items.indexOfFirst { it == item }
        // Passing null, or an item not in items, only clears the old row.
        if (oldIndex != -1) {
            findViewHolderAt(oldIndex)?.setCheckAnimated(false) ?: notifyItemChanged(oldIndex)
        }
        if (newIndex != -1) {
            findViewHolderAt(newIndex)?.setCheckAnimated(true) ?: notifyItemChanged(newIndex)
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Kept so findViewHolderAt can reach visible holders.
        this.recyclerView = recyclerView
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        if (viewHolder !is SingleChoiceViewHolder) {
            return
        }
        val item = items[position]
        onBind(item, viewHolder.titleView)
        viewHolder.divider.visibility = if (position == items.size - 1) View.GONE else View.VISIBLE
        viewHolder.checkIcon.visibility =
            if (itemComparator(
                    selectedItem,
                    items[position]
                )
            ) View.VISIBLE else View.INVISIBLE
        // The listener captures this bind's position, which is refreshed on every rebind.
        viewHolder.itemView.setOnClickListener { view ->
            onItemClicked(
                position,
                view
            )
        }
        // Restored on every bind so that a recycled holder does not carry the animation state of
        // the row it showed before.
        viewHolder.setCheckAnimated(checkedItem == items[position])

        // A single item gets the single background; with 3 items, row 0 gets top, row 1 gets the
        // plain color, and row 2 gets bottom.
        if (position == 0 && items.size == 1) {
            viewHolder.itemView.setBackgroundResource(R.drawable.bg_choice_item_single)
        } else if (position == 0) {
            viewHolder.itemView.setBackgroundResource(R.drawable.bg_choice_item_top)
        } else if (position == items.size - 1) {
            viewHolder.itemView.setBackgroundResource(R.drawable.bg_choice_item_bottom)
        } else {
            viewHolder.itemView.setBackgroundColor(viewHolder.itemView.context.getColor(R.color.choice_item_background))
        }
    }

    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        index: Int
    ): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_single_choice, viewGroup, false)
        return SingleChoiceViewHolder(view)
    }

    private class SingleChoiceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val divider: View = itemView.findViewById(R.id.divider)
        val titleView: TextView = itemView.findViewById(R.id.title)
        val checkIcon: ImageView = itemView.findViewById(R.id.check_icon)
        private val checkAnimation: LottieAnimationView = itemView.findViewById(R.id.check_animation)

        /**
         * Shows or hides the animation view and makes the matching call on it; hiding uses isGone,
         * so the view takes no space in the layout.
         */
        fun setCheckAnimated(animated: Boolean) {
            if (animated) {
                checkAnimation.v()
                checkAnimation.isVisible = true
            } else {
                checkAnimation.j()
                checkAnimation.isGone = true
            }
        }
    }
}
