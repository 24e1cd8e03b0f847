/*
 * A paging adapter that keeps its own paged list but lets an ItemAdapter create and bind holders,
 * so both share the same view-type codes, holders and click callback. Holder creation goes to
 * overrideAdapter.onCreateViewHolder. For binding, this adapter looks up the item and passes it to
 * overrideAdapter.bindItem.
 */
package app.ralvetra.holder

import android.view.View
import android.view.ViewGroup
import paging.PagingItemAdapter
import theme.item.ListItem

/**
 * The onItemClick passed here is used only to build the default overrideAdapter. Clicks reach
 * whatever callback that adapter holds.
 */
class WrappedItemAdapter(
    private val screen: String = "",
    private val onItemClick: (ListItem, View) -> Unit,
    private val overrideAdapter: ItemAdapter = ItemAdapter(screen, onItemClick)
) : PagingItemAdapter<ListItem, BaseViewHolder>(ItemDiffCallback()) {

    /**
     * A position at or past itemCount returns null without calling getItem.
     */
    fun getItemAt(position: Int): ListItem? {
        return if (position < itemCount)
            getItem(position)
        else null
    }

    /**
     * If the item at the position is null, nothing is bound, and the holder keeps its previous
     * contents.
     */
    fun bindItemAt(holder: BaseViewHolder, position: Int) {
        val item = getItem(position)
        if (item != null) {
            overrideAdapter.bindItem(holder, item)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder = overrideAdapter.onCreateViewHolder(parent, viewType)

    /**
     * Types come from the paged items, so they must be codes that overrideAdapter's
     * onCreateViewHolder handles.
     */
    override fun getItemViewType(position: Int): Int {
        return getItem(position)?.viewType ?: 0
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        bindItemAt(holder, position)
    }

    fun attachHolder(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        overrideAdapter.detachHolder(holder)
    }

    fun detachHolder(holder: BaseViewHolder) {
        super.onViewDetachedFromWindow(holder)
        overrideAdapter.attachHolder(holder)
    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        attachHolder(holder)
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        detachHolder(holder)
    }

}
