/*
 * Paging adapter that keeps items in PagingData but hands holder creation, binding and
 * attach/detach handling to an inner BaseListAdapter. Both adapters therefore share one mapping of
 * view types to holders. The inner adapter's own item list is never read here.
 */
package com.norravo.ralvetra.phase2.fragment.adapter

import android.view.View
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import theme.item.ListItem as BaseItem

class BasePagingListAdapter<T : BaseItem>(
    val screen: String = "",
    private val onItemClick: (BaseItem, View) -> Unit,
    private val overrideAdapter: BaseListAdapter = BaseListAdapter(screen, onItemClick)
) :
    PagingDataAdapter<T, BaseViewHolder>(BaseItemDiffCallback<T>()) {

    override fun getItemViewType(position: Int): Int {
        return getItem(position)?.viewType ?: 0
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val item = getItem(position)
        // A null item, such as a paging placeholder that has not loaded yet, is skipped and its
        // holder stays unbound.
        item?.let {
            overrideAdapter.onBindViewHolder(holder, it)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return overrideAdapter.onCreateViewHolder(parent, viewType)
    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        overrideAdapter.onViewAttachedToWindow(holder)
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        super.onViewDetachedFromWindow(holder)
        overrideAdapter.onViewDetachedFromWindow(holder)
    }

}
