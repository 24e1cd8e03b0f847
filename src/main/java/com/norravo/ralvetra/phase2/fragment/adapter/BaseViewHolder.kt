package com.norravo.ralvetra.phase2.fragment.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import theme.item.ListItem as BaseItem

/**
 * All hooks do nothing unless overridden. The adapters call onAttached and onOnDetached when the
 * view is attached to or detached from the window.
 */
abstract class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    open fun reloadContent() {
        // Override this method to reload content
    }

    open fun onDestroy() {
        // Override this method to do something when the holder is destroyed
    }

    open fun onAttached() {
        // Override this method to do something when the view is attached to the window
    }

    open fun onOnDetached() {
        // Override this method to do something when the view is detached from the window
    }

    /**
     * A recycled holder gets bind called again with another item of the same view type.
     */
    abstract fun bind(item: BaseItem, onItemClick: (BaseItem, View) -> Unit)

}
