/*
 * Lets an existing holder render items of another shape. The wrapper shares the delegate's
 * itemView and forwards attach, detach and recycle calls to it.
 */
package recycler

import com.norravo.ralvetra.base.model.BaseItem

// Forwards to another holder, mapping each item before it is bound.
class MappedItemViewHolder(
    private val viewHolderDelegate: BaseItemViewHolder,
    private val dataMapper: (BaseItem?) -> BaseItem?
) : BaseItemViewHolder(viewHolderDelegate.itemView) {

    override fun bind(item: BaseItem?) {
        // Null items also pass through dataMapper, so the mapper decides what the delegate sees.
        viewHolderDelegate.bind(dataMapper(item))
    }

    override fun onAttached() {
        super.onAttached()
        viewHolderDelegate.onAttached()
    }

    override fun onDetached() {
        super.onDetached()
        viewHolderDelegate.onDetached()
    }

    override fun onRecycled() {
        super.onRecycled()
        viewHolderDelegate.onRecycled()
    }
}
