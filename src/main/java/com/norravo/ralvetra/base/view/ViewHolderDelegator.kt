/*
 * Wraps a holder for item type A so that an adapter over type B can use it, sharing the wrapped
 * holder's view and forwarding attach, detach and reload calls to it.
 */
package com.norravo.ralvetra.base.view

import com.norravo.ralvetra.base.model.BaseItem

class ViewHolderDelegator<A : BaseItem, B : BaseItem>(
    private val viewHolderDelegate: BaseViewHolder<A>,
    private val dataMapper: (B?) -> A?
) : BaseViewHolder<B>(viewHolderDelegate.itemView) {
    override fun bind(item: B?) {
        // Whatever the mapper returns, null included, is handed on unchanged to the wrapped
        // holder.
        viewHolderDelegate.bind(dataMapper(item))
    }

    override fun onAttached() {
        super.onAttached()
        viewHolderDelegate.onAttached()
    }

    override fun onOnDetached() {
        super.onOnDetached()
        viewHolderDelegate.onOnDetached()
    }

    override fun reloadContent() {
        super.reloadContent()
        viewHolderDelegate.reloadContent()
    }
}
