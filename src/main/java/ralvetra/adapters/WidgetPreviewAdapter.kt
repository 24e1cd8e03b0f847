/*
 * Creates widget preview rows from the ThemeItemViewHolder2 factory, choosing the layout by each
 * item's own type.
 */
package ralvetra.adapters

import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import app.ralvetra.list.ThemeItemViewHolder2
import recycler.BaseItemAdapter

class WidgetPreviewAdapter(
    private val useFullWidth: Boolean,
    private val horizontalScroll: Boolean,
    private val lifecycle: LifecycleOwner,
    private val listener: ThemeItemViewHolder2.ClickListener
) : BaseItemAdapter() {

    override fun getItemViewType(position: Int): Int {
        // With no item at the position the type falls back to the parent's result.
        return getItem(position)?.type ?: super.getItemViewType(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThemeItemViewHolder2 {
        // The factory gets the view type, horizontalScroll and the click listener.
        return ThemeItemViewHolder2.factory.create(
            parent,
            viewType,
            horizontalScroll,
            listener = listener
        )
    }
}
