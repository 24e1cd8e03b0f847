/*
 * RecyclerView adapter that builds a FilterOptionHolder for view type -6 and leaves every other
 * view type to the base ItemAdapter.
 */
package app.popup3

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ralvetra.binding.ImageRecyclerBinding
import app.ralvetra.holder.BaseViewHolder
import theme.item.FeatureType

class FilterItemAdapter(
    recyclerItemName: String = "",
    private val mode: Int = 0,
    private val onItemClick: (Any, Any) -> Unit,
    private val onSelectionChanged: ((FeatureType) -> Unit)? = null,
    private val valueProvider: (() -> FeatureType)? = null,
) : app.ralvetra.holder.ItemAdapter(recyclerItemName, onItemClick) {
    /**
     * The holder gets this adapter's mode and callbacks. onItemClick is also passed to the base
     * class constructor.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return if (viewType == -6) {
            FilterOptionHolder(
                ImageRecyclerBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                mode = mode,
                onItemClick, onSelectionChanged, valueProvider
            )
        } else super.onCreateViewHolder(parent, viewType)

    }
}
