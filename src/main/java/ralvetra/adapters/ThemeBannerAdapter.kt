/*
 * Creates theme rows by passing each view type, with this adapter's lifecycle owner, scroll and
 * width settings and click listener, to the shared ThemeItemViewHolder factory; all other behavior
 * comes from BaseItemAdapter.
 */
package ralvetra.adapters

import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import app.ralvetra.list.ThemeItemViewHolder
import recycler.BaseItemAdapter

class ThemeBannerAdapter(
    private val useFullWidth: Boolean,
    private val horizontalScroll: Boolean,
    private val lifecycle: LifecycleOwner,
    private val listener: ThemeItemViewHolder.ThemeClickListener
) : BaseItemAdapter() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThemeItemViewHolder {
        return ThemeItemViewHolder.factory.create(
            parent,
            viewType,
            lifecycle,
            horizontalScroll,
            useFullWidth,
            listener
        )
    }
}
