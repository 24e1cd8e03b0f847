/*
 * Lists categories as TextViews and marks the one whose id matches selectedId through the view's
 * selected state. Taps only report the category to onSelect; the highlight moves only when the
 * caller then calls select().
 */
package adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.norravo.bottompagelib.R
import com.norravo.bottompagelib.model.CategoryGame

/** The category strip; the selected category is highlighted, a tap hands the category to onSelect. */
class CategoryAdapter(
    private val context: Context,
    private val onSelect: (CategoryGame) -> Unit
) : ListAdapter<CategoryGame, CategoryAdapter.Holder>(Diff) {

    /**
     * Null highlights nothing; the selection is kept as an id so it survives lists made of new
     * CategoryGame objects.
     */
    private var selectedId: Int? = null

    class Holder(val name: TextView) : RecyclerView.ViewHolder(name)

    fun select(category: CategoryGame?) {
        selectedId = category?.id
        /**
         * Every row is rebound because the highlight lives outside the items, where the DiffUtil
         * callback can't see it change.
         */
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(
        LayoutInflater.from(context).inflate(R.layout.item_bottom_page_category, parent, false) as TextView
    )

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val category = getItem(position)
        holder.name.text = category.name
        holder.name.isSelected = category.id == selectedId
        holder.name.setOnClickListener { onSelect(category) }
    }

    private object Diff : DiffUtil.ItemCallback<CategoryGame>() {
        override fun areItemsTheSame(oldItem: CategoryGame, newItem: CategoryGame) = oldItem.id == newItem.id
        /**
         * Only name and count are compared, so changes to other fields don't rebind a row.
         */
        override fun areContentsTheSame(oldItem: CategoryGame, newItem: CategoryGame) =
            oldItem.name == newItem.name && oldItem.count == newItem.count
    }
}
