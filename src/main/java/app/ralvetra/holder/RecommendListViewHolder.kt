/*
 * A fixed-title section that shows a horizontal list of collections. It has the same setup and
 * visibility-tracker calls as the category section. Here, though, a header tap reports the whole
 * CollectionsItem, and the title always comes from one string resource instead of the data.
 */
package app.ralvetra.holder

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.util.holderContext
import app.briritro.setThrottledClickListener
import com.norravo.ralvetra.R
import app.ralvetra.binding.RecyclerPanelBinding
import theme.item.ListItem
import theme.item.ListItem.CollectionsItem

class RecommendListViewHolder(
    private val binding: RecyclerPanelBinding,
    onItemClick: (ListItem, View) -> Unit
) : BaseViewHolder(binding.root) {
    private val adapter = ItemAdapter(onItemClick = onItemClick)
    private val snapHelper = ItemVisibilityTracker(binding.listItems)

    init {
        val layoutManager = LinearLayoutManager(holderContext(), LinearLayoutManager.HORIZONTAL, false)
        binding.listItems.layoutManager = layoutManager
        binding.listItems.adapter = adapter
        // Attached once; the adapter and layout manager are already in place.
        snapHelper.attachScrollListener()
    }

    override fun onRecycled() {
        super.onRecycled()
        snapHelper.postVisibilityCheck()
    }

    override fun onAttached() {
        super.onAttached()
        // When the holder comes back on screen, all tracked children are refreshed before a
        // visibility check is queued.
        snapHelper.refreshAll()
        snapHelper.postVisibilityCheck()
    }

    override fun bind(item: ListItem, onItemClick: (ListItem, View) -> Unit) {
        val typedItem = item as? CollectionsItem ?: return
        adapter.submitList(typedItem.collections)
        binding.category.text = itemView.context.getString(R.string.J1)
        binding.category.setThrottledClickListener {
            onItemClick(typedItem, it)
        }
        // Runs after submitList so the tracker starts over for the new collections.
        snapHelper.resetAndPostCheck()
    }
}
