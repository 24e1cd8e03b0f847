/*
 * Walks the rows a LinearLayoutManager reports as visible and, per row, either tells the view
 * holder to destroy its content or to reload it. Both functions return at once when the layout
 * manager is missing or of another kind. Rows off screen are never touched.
 */
package com.norravo.ralvetra.phase2.utils

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norravo.ralvetra.icon_studio.view.icon_list.LorveVexListAdapter
import com.norravo.ralvetra.phase2.fragment.adapter.BaseViewHolder

fun RecyclerView.destroyAllContents() {
    val linearLayoutManager = layoutManager as? LinearLayoutManager
    if(linearLayoutManager == null) return

    // When nothing is visible both positions are RecyclerView.NO_POSITION, so the loop runs once
    // with -1.
    val firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition()
    val lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition()

    (firstVisibleItemPosition..lastVisibleItemPosition).forEach { position ->
        when(val viewHolder = findViewHolderForAdapterPosition(position)) {
            is BaseViewHolder -> {
                viewHolder.onDestroy()
            }
            is LorveVexListAdapter.IconViewHolder -> {
                viewHolder.onDestroy()
            }
            else -> {
                // No-op
            }
        }
    }
}

fun RecyclerView.reloadAllContents() {
    val linearLayoutManager = layoutManager as? LinearLayoutManager
    if(linearLayoutManager == null) return

    val firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition()
    val lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition()

    (firstVisibleItemPosition..lastVisibleItemPosition).forEach { position ->
        val viewHolder = findViewHolderForAdapterPosition(position)
        // Any holder that is not a BaseViewHolder, including a null lookup, is refreshed by
        // rebinding its position through the adapter instead.
        when(viewHolder) {
            is BaseViewHolder -> {
                viewHolder.reloadContent()
            }
            else -> {
                // Any exception from the notify call is dropped so the remaining positions are
                // still handled.
                try {
                    adapter?.notifyItemChanged(position)
                } catch (_: Exception) { }
            }
        }
    }
}
