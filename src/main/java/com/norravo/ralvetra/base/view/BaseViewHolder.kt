/*
 * Defines the base RecyclerView holder, which binds a possibly null item and offers empty
 * lifecycle hooks that subclasses override as needed.
 */
package com.norravo.ralvetra.base.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.norravo.ralvetra.base.model.BaseItem

abstract class BaseViewHolder<Item : BaseItem>(view: View) : RecyclerView.ViewHolder(view) {
    abstract fun bind(item: Item?)

    open fun onAttached() {}

    open fun onOnDetached() {}

    open fun onDestroy() {}

    open fun reloadContent() {}
}
